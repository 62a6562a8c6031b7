/*
 * Wraps the standard per-question result section with an arcade stage-clear screen. Both sit in
 * one FrameLayout: the inner section fills it, and the inflated stage-clear layout is added on top
 * only when the challenge's diff round is 1. That layout first shows a stage-clear banner, then
 * after one second a status panel with the time, passes and questions left. All events from the
 * inner section are passed on to this section's listener. The one exception is a shown event on a
 * stage clear, which waits for the user: "next" removes the overlay and reports shown, while "go
 * to top" removes it and reports hidden.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class ArcadeChallengeResultView extends ChallengeSection implements ChallengeSection.Listener {

	/**
	 * The stage-clear layout is inflated without being attached; onShown adds it to the container
	 * and either button removes it again.
	 */
	ViewGroup resultView; 

	ChallengeSection innerHolder ;

	TextView stageClearText;
	TextView currentStatusText;
	LinearLayout adContainer; 
	Button goToTopButton; 
	Button nextButton;
	

	public ArcadeChallengeResultView(ChallengeActivity challengeActivity,
			ChallengeSection innerHolder) {
		// A fresh FrameLayout is used as the container so the overlay can stack above the inner
		// section.
		super(challengeActivity, new FrameLayout(challengeActivity));
		
		getContainer().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		resultView = (ViewGroup)LayoutInflater.from(challengeActivity).inflate(
				R.layout.qk_challenge_arcade_question_result, getContainer(), false);
		
		this.innerHolder = innerHolder;
		// The wrapper becomes the inner section's listener, so that section's shown, hidden,
		// selected and changed events arrive in the on... methods below.
		this.innerHolder.setListener(this);
		getContainer().addView(this.innerHolder.getContainer(),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		stageClearText = (TextView)resultView.findViewById(R.id.qk_challenge_question_result_stage_clear);
		currentStatusText = (TextView)resultView.findViewById(R.id.qk_challenge_question_result_current_status);
		
		if (DisplayConfig.isSmallScreen) {
			// Small screens get three quarters of the dimension, truncated: for example, 42 px
			// becomes 31.
			int textSize = (int)(0.75 * challengeActivity.getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_current_status_textSize));			
			currentStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		adContainer = (LinearLayout)resultView.findViewById(R.id.qk_challenge_question_result_ad_view);
		goToTopButton = (Button)resultView.findViewById(R.id.qk_challenge_question_result_go_to_top_button);
		nextButton = (Button)resultView.findViewById(R.id.qk_challenge_question_result_next_button);
		
		
		QKStyle style = challengeActivity.getChallenge().getQuizCategory().getQKStyle();
		// Without a style, the stage-clear text keeps the background set by the layout.
		if (style != null) {
			int color = style.getBaseColor(challengeActivity);
			
			stageClearText.setBackgroundColor(color);
		}
		
		AdSpot adSpot = QuizAppState.getInstance().getAdManager().ChallengeResultBannerAdSpot;
		// The ad container stays gone when the spot is disabled. When it is enabled, an ad view
		// sized from the ad info's dp width and height is created, loaded and added inside the
		// network's frame background.
		adContainer.setVisibility(adSpot.enabled() ? View.VISIBLE : View.GONE);
		if (adSpot.enabled()) {
			int frame = adSpot.getAdNetwork().frameBackgroundDrawableResID();
			adContainer.setBackgroundResource(frame);
			
			LinearLayout.LayoutParams lp;

			lp = new LinearLayout.LayoutParams(
					DisplayConfig.dpToPx(adSpot.getAdInfo().width), 
					DisplayConfig.dpToPx(adSpot.getAdInfo().height));
			
			AdView adView = adSpot.createAdView(challengeActivity);
			adView.load(challengeActivity);
			
			adContainer.addView(adView, lp);
		}
		
		goToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the overlay before notifying lets a later stage clear add resultView
				// again.
				getContainer().removeView(resultView); 
				notifyHidden();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getContainer().removeView(resultView); 
				notifyShown();
			}
		});
	}

	
	/**
	 * Builds the status panel text, one item per line. The pass count is userChoicesCount minus
	 * maruCount, and the questions left are the category's total minus userChoicesCount. For
	 * example, 83500 ms, 12 choices, 9 maru and 50 questions give 83 sec, 3 passes and 38 left.
	 * Small screens show only the time.
	 */
	private String buildStatusText() {
		Challenge challenge = getHost().getChallenge();
		ChallengeStatus s = getHost().getChallenge().getStatus();
		
		Context context = getHost();
		return DisplayConfig.isSmallScreen ? String.format(
				"%s\n%s",
				context.getString(R.string.qk_challenge_arcade_time),
				String.format(context.getString(R.string.qk_sec), s.time / 1000)
		) : String.format(
						  "%s\n%s\n%s\n%s\n%s\n%s"
						, 
						context.getString(R.string.qk_challenge_arcade_time),
						String.format(context.getString(R.string.qk_sec), s.time / 1000),
						context.getString(R.string.qk_challenge_arcade_pass_count),
						String.format(context.getString(R.string.qk_counts), s.userChoicesCount - s.maruCount),
						context.getString(R.string.qk_challenge_arcade_until),
						String.format(context.getString(R.string.qk_questions), challenge.getQuizCategory().getQuestionsCount() - s.userChoicesCount)						
		);
	}
	
	@Override
	public void onShown(ChallengeSection view) {
		Challenge c = getHost().getChallenge();
		// A diff round of 1 is handled as a stage clear. The inner section is hidden, the overlay
		// is added, and the status replaces the banner after 1000 ms. The shown event is held back
		// until a button is pressed.
		if (c.getDiff().round == 1) {
			// stage clear!
			
			currentStatusText.setText(buildStatusText());
			innerHolder.getContainer().setVisibility(View.INVISIBLE);
			getContainer().addView(resultView);
			handler.postDelayed(showStatusRunnable, 1000);
		} else {
			notifyShown();
		}
	}

	/**
	 * This handler runs on the thread that constructs the section and is used only to delay
	 * showStatusRunnable.
	 */
	private Handler handler = new Handler();
	private Runnable showStatusRunnable = new Runnable() {
		@Override
		public void run() {
			stageClearText.setVisibility(View.INVISIBLE);
			currentStatusText.setVisibility(View.VISIBLE);
		}
	};
	
	@Override
	public void bindChallenge(Challenge challenge) {
		innerHolder.bindChallenge(challenge);
	}

	@Override
	public void bindQuestion(Challenge challenge, Question question) {
		// The whole section is hidden while a question is on screen; bindChoice makes it visible
		// again.
		getContainer().setVisibility(View.INVISIBLE);
		innerHolder.bindQuestion(challenge, question);
	}

	@Override
	public void bindChoice(Challenge challenge, UserChoice userAnswer) {
		getContainer().setVisibility(View.VISIBLE);
		
		// Once the challenge is finished, shown is reported straight away without binding the
		// choice to the inner section.
		if (challenge.isFinish()) {
			notifyShown();
		} else {
			// The inner section gets the choice only while it is not VISIBLE, as onShown leaves it
			// after a stage clear. At the same time the overlay is reset so that the next stage
			// clear shows the banner before the status.
			if (innerHolder.getContainer().getVisibility() != View.VISIBLE) {
				innerHolder.getContainer().setVisibility(View.VISIBLE);
				innerHolder.bindChoice(challenge, userAnswer);
				
				stageClearText.setVisibility(View.VISIBLE);
				currentStatusText.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onHidden(ChallengeSection view) {
		notifyHidden();
	}

	@Override
	public void onSelected(ChallengeSection view) {
		notifySelected();
	}

	@Override
	public void onChanged(ChallengeSection view) {
		notifyChanged();
	}

}
