/*
 * Resolves a subject group by using the intent's subject-group-index extra, defaulting to 0, as an
 * index into the app-wide model's subject groups.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;

public class SubjectGroupIntents {
	public static SubjectGroup getSubjectGroup(Intent intent) {
		return QuizAppState.getInstance().getModel().getSubjectGroups()
				.get(intent.getIntExtra("jp.co.renmeto.quiz_kit.subject_group_index", 0));
	}
}
