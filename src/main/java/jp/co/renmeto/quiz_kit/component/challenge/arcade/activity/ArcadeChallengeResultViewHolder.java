/*
 * Builds the arcade challenge's final result view as a single centred black TextView rendered from
 * HTML. It shows a completed heading, then the category's question count, the elapsed time and the
 * pass count, each under a small label. No summary view is supplied.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper.HtmlUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class ArcadeChallengeResultViewHolder extends ResultViewBuilder {

	public ArcadeChallengeResultViewHolder(ChallengeActivity activity) {
		super(activity);
	}

	/**
	 * The time is shown in whole seconds and the pass count is userChoicesCount minus maruCount.
	 * For example, a status time of 125900 ms with 40 choices and 36 maru gives 125 sec and 4
	 * passes.
	 */
	private String createRoundResult(Context context, Challenge challenge) {

		ChallengeStatus s = challenge.getStatus();
		
		return String.format(
				  "%s<br />"
				+ "<br /><small>%s</small><br />"
				+ "%s<br />"
				+ "<small>%s</small><br />"
				+ "%s<br />"
				+ "<small>%s</small><br />"
				+ "%s"
				, 
				context.getString(R.string.qk_challenge_arcade_completed),
				context.getString(R.string.qk_challenge_arcade_questions_count),
				String.format(context.getString(R.string.qk_questions), challenge.getQuizCategory().getQuestionsCount()),
				context.getString(R.string.qk_challenge_arcade_time),
				String.format(context.getString(R.string.qk_sec), s.time / 1000),
				context.getString(R.string.qk_challenge_arcade_pass_count),
				String.format(context.getString(R.string.qk_counts), s.userChoicesCount - s.maruCount)
		);
	}
	
	@Override
	protected View buildSummaryView(ViewGroup parent) {
		return null;
	}

	@Override
	protected View buildContentView(ViewGroup parent) {

		TextView view = new TextView(getChallengeActivity());
		DisplayConfig.applyAppTypeface(view);
		view.setGravity(Gravity.CENTER);
		view.setText(HtmlUtils.fromHtml(createRoundResult(getChallengeActivity(), getChallengeActivity().getChallenge())));
		// Zero height with weight 1 lets the text take the height left over when the parent is a
		// vertical LinearLayout.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_stage_clear_textSize));
		
		return view;
	}
}
