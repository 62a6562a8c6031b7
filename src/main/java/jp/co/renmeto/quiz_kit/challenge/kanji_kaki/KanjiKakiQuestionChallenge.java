/*
 * Concrete handwriting question panel: it passes its layout and view ids to the base class, shows
 * the question index in a TextView, and serves as its own ChallengeCallback, updating the index
 * when the service is set and ignoring choice selections.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.tegaki.R;

public class KanjiKakiQuestionChallenge extends KanjiKakiInputBase implements StrokeListener, ChallengeCallback {
	
	TextView indexView;

	public KanjiKakiQuestionChallenge(ChallengeActivity activity) {
		// The description id is also passed as the recognition result id, so that view in the
		// layout must implement CharacterDisplay for the base constructor's cast to succeed.
		super(activity, R.layout.qk_challenge_kanji_kaki_question_content, R.id.qk_challenge_question_description, R.id.qk_challenge_question_user_input, R.id.qk_challenge_question_description);
		
		setIndexView((TextView)getRootView().findViewById(R.id.qk_challenge_question_index));
		// The challenge typeface is applied only when the application information provides one.
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			getIndexView().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}

	private void setIndexView(TextView indexView) {
		this.indexView = indexView;
	}

	@Override
	public void onServiceSet(ChallengeService service) {
		
		// The index text comes from the app type, computed from the service.
		getIndexView().setText(QuizAppState.getInstance().getApplicationInformation().getAppType().getChallengeQuestionIndexString(getRootView().getContext(), service));

	}

	/**
	 * Does nothing; answers are reported by onRecognized in the base class.
	 */
	@Override
	public void onChoiceSelected(ChallengeService service, UserChoice choice) {
		
	}

	@Override
	public ChallengeCallback getListener() {
		return this;
	}

	public TextView getIndexView() {
		return indexView;
	}


}
