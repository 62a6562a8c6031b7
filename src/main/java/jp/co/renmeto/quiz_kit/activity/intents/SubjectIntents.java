/*
 * Stores a subject's serial ID in an intent and resolves it back by indexing the model's subject
 * list; a missing extra gives index 0.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.Subject;

public class SubjectIntents {
	public static Intent putSubject(Intent intent, Subject subject) {
		intent.putExtra("jp.co.renmeto.quiz_kit.subject_index", subject.getSerialID());
		return intent;
	}

	public static Subject getSubject(Intent intent) {
		return QuizAppState.getInstance().getModel().getSubjects().get(intent.getIntExtra("jp.co.renmeto.quiz_kit.subject_index", 0));
	}
}
