/*
 * List item that plays a selection sound when selected. It then opens the given activity class,
 * passing the object's serial ID under an extra name that the object itself supplies.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

/**
 * 体験アプリにおける StudyObject のViewModel。
 * 選択されると activityClass の Activity を起動する。
 * 
 * @param <StudyObjectT> StudyObject のサブクラス。
 */
public class TrialStudyObjectViewModel<StudyObjectT extends StudyObject> extends StudyItem {
	
	StudyObjectT studyObject;
	CellRenderer<StudyObject> cellAdapter;
	Class<?> activityClass;
	
	public TrialStudyObjectViewModel(StudyObjectT studyObject,
	                                 CellRenderer<StudyObject> adapter,
	                                 Class<?> activityClass,
	                                 SyncFlag syncFlag)
	{
		// Passes false and -1 to the base constructor, the same values the trial subject item
		// passes.
		super(syncFlag, false, -1);
		this.studyObject = studyObject;
		this.cellAdapter = adapter;
		this.activityClass = activityClass;
	}
	
	public StudyObject getStudyObject() {
		return studyObject;
	}
	
	@Override
	public void start(Activity activity) {
		
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		Intent intent = new Intent(activity, activityClass);
		// The receiving activity must read the ID with the same key that the object reports here.
		intent.putExtra(studyObject.getIntentSerialIDName(), studyObject.getSerialID());
		activity.startActivity(intent);
	}
	
	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return cellAdapter;
	}
	
	@Override
	public Object getItem() {
		// Returns the wrapped object, so the cell renderer's bindView can read it through getItem.
		return getStudyObject();
	}
}
