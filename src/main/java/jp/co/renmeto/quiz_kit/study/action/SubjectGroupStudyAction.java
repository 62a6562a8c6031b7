/*
 * Wraps a SubjectGroup as a StudyAction whose target screen and cell renderer come from the
 * caller. start plays the style's study-object selection sound, then opens activityClass with the
 * group's serial ID in an extra, so the receiving activity must read the same extra key.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectGroup;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class SubjectGroupStudyAction extends StudyAction {
	Class<?> activityClass;
	SubjectGroup subjectGroup;
	CellRenderer<StudyObject> cellRenderer;
	
	public SubjectGroupStudyAction(SubjectGroup subjectGroup, CellRenderer<StudyObject> cellRenderer, Class<?> activityClass, SyncFlag flag) {
		super(flag);
		this.subjectGroup = subjectGroup;
		this.cellRenderer = cellRenderer;
		this.activityClass = activityClass;
	}
	
	public StudyObject getSubjectGroup() { return this.subjectGroup; }

	@Override
	public void start(Activity activity) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		
		Intent intent = new Intent(activity, this.activityClass);
		// Sends the value of getSerialID, not the string from getID, under the subject_group_index
		// key.
		intent.putExtra("jp.co.renmeto.quiz_kit.subject_group_index", this.subjectGroup.getSerialID());
		activity.startActivity(intent);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() { return this.cellRenderer; }
	
	@Override
	public StudyObject getItem() { return this.getSubjectGroup(); }
}
