/*
 * A challenge panel, inflated from a caller-chosen layout, that wires its button input view to
 * itself and feeds it each challenge and question. The panel is its own callback; it binds
 * question text to an index view and ignores choice selections.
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

public class LayoutQuestionInputButton extends ChallengePanel implements ChallengeCallback {
	/**
	 * Field initializers run after the ChallengePanel constructor returns, so this lookup uses the
	 * root view that constructor set up.
	 */
	private AbstractButtonUserIOView questionInput = (AbstractButtonUserIOView) getRootView().findViewById(R.id.qk_challenge_question_user_input);
	private TextView indexView;
	
	public LayoutQuestionInputButton(final ChallengeActivity context, final int layoutID, final int challengeViewId) {
		super(context, layoutID, challengeViewId, 0);
		// The input view gets this panel as owner before any challenge or question reaches it.
		questionInput.setOwner(this);
			
		indexView = (TextView) getRootView().findViewById(R.id.qk_challenge_question_index);
		
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			this.getIndexView().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}
	
	
	@Override
	public void setChallenge(final Challenge challenge) {
		super.setChallenge(challenge);
		// Base state is set first, then the input view builds its buttons from the same challenge.
		this.questionInput.initButtons(challenge);
	}

	@Override
	public void onServiceSet(final ChallengeService service) {
		QuestionTextBinder.bindQuestionText(this.indexView, service);
	}

	@Override
	public void onChoiceSelected(final ChallengeService service,
			final UserChoice choice) {
	}

	@Override
	public void onAfterQuestion(final Question currentQuestion) {
		// The input view receives the question before the base panel handles it.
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
