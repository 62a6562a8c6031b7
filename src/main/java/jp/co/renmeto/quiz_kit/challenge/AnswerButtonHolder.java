/*
 * Drives one challenge button through two presses per question. The first press reveals the answer
 * and relabels the button as next. The second press reports the question to the activity as a
 * time-over choice. Setting a new question returns the button to its first state.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class AnswerButtonHolder extends ChallengeButton {

	/**
	 * True once the answer has been shown for the current question.
	 */
	boolean nextMode;

	public AnswerButtonHolder(final ChallengeActivity activity, Button button) {
		super(button);
		
		getButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isNextMode()) {
					// タイムオーバーとして回答
					activity.onUserAnswer(UserChoice.createTimeoverChoice(getQuestion()));
				} else {
					setNextMode(true);
					getButton().setText(R.string.qk_next);
					activity.showAnswer();
				}
				
			}
		});
	}
	
	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question);
		setNextMode(false);
		getButton().setText(R.string.qk_answer);
	}

	public void setNextMode(boolean nextMode) {
		this.nextMode = nextMode;
	}
	
	public boolean isNextMode() {
		return nextMode;
	}
}
