/*
 * Stores a question's serial ID in an intent and resolves it back by indexing the app-wide model's
 * question list with that ID.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuestionIntents {
	public static Intent putQuestion(Intent intent, Question question) {
		intent.putExtra("jp.co.renmeto.quiz_kit.qestion_serial_id", question.getSerialID());
		return intent;
	}

	public static Question getQuestion(Intent intent) {
		// The serial ID is used directly as the list index, and a missing extra reads as 0, which
		// gives the first question.
		return QuizAppState.getInstance().getModel().getQuestions().get(intent.getIntExtra("jp.co.renmeto.quiz_kit.qestion_serial_id", 0));
	}
}
