/*
 * A challenge panel with a fixed button-input layout that makes itself the owner and callback of
 * its input view and passes it each challenge and question. It shows question text in an index
 * view, does nothing on choice selection and offers no share image.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.graphics.Bitmap;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionTextBinder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class QuestionInputButton extends ChallengePanel implements ChallengeCallback {
	/**
	 * Runs only after the superclass constructor, so the root view it searches is the one
	 * ChallengePanel prepared.
	 */
	private AbstractButtonUserIOView questionInput = (AbstractButtonUserIOView) getRootView().findViewById(R.id.qk_challenge_question_user_input);
	private TextView indexView;
	
	public QuestionInputButton(final ChallengeActivity context, final int challengeViewId) {
		super(context, R.layout.qk_challenge_button2_question_content, challengeViewId, 0);
		questionInput.setOwner(this);
			
		indexView = (TextView) getRootView().findViewById(R.id.qk_challenge_question_index);
		
		// The index view keeps its default typeface when the app defines no challenge typeface.
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			this.getIndexView().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}
	
	
	@Override
	public void setChallenge(final Challenge challenge) {
		super.setChallenge(challenge);
		// Buttons are rebuilt for each challenge, after the base panel has handled it.
		questionInput.initButtons(challenge);
	}

	@Override
	public void onServiceSet(final ChallengeService service) {
		QuestionTextBinder.bindQuestionText(indexView, service);
	}

	@Override
	public void onChoiceSelected(final ChallengeService service,
			final UserChoice choice) {
	}

	@Override
	public void onAfterQuestion(final Question currentQuestion) {
		// The question goes to the input view first, then to the base panel.
		this.getQuestionInput().setQuestion(currentQuestion);
		super.onAfterQuestion(currentQuestion);
	}
	
	@Override
	public ChallengeCallback getListener() {
		return this;
	}
	@Override
	public Bitmap captureShareImage() {
		return null;
	}

	public AbstractButtonUserIOView getQuestionInput() {
		return questionInput;
	}

	public TextView getIndexView() {
		return indexView;
	}
}
