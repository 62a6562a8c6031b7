/*
 * Wraps a Subject as a StudyAction that opens a drill screen when started. A subject with exactly
 * one quiz category skips the subject screen and goes straight to that category's challenge list.
 * Any other count, zero included, opens the subject screen. The cell renderer is read from the
 * current app style on each call.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class SubjectStudyAction extends StudyAction {
	Subject subject;
	
	public SubjectStudyAction(Subject subject, SyncFlag flag) {
		super(flag);
		this.subject = subject;
	}
	
	public StudyObject getSubject() { return this.subject; }

	@Override
	public void start(Activity activity) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		
		// For example, a subject with one category sends that category's serial ID to
		// DrillChallengeListActivity, while a subject with three categories sends its own serial
		// ID to DrillStudySubjectActivity.
		if (this.subject.getQuizCategories().size() == 1) { 
			// カテゴリが一つの場合は、問題一覧画面に移動する。
			Intent intent = new Intent(activity, DrillChallengeListActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", this.subject.getFirstQuizCategory().getSerialID());
			activity.startActivity(intent);
		} else { 
			Intent intent = new Intent(activity, DrillStudySubjectActivity.class);
			intent.putExtra("jp.co.renmeto.quiz_kit.subject_index", this.subject.getSerialID());
			activity.startActivity(intent);
		}
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() { return QuizAppState.getInstance().getStyle().drillSubjectCellViewRenderer(); }

	@Override
	public StudyObject getItem() { return this.getSubject(); }
}
