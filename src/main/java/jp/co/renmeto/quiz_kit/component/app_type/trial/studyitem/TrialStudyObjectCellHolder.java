/*
 * Adds the allotment bar views and label that the trial row adapter fills in; the bar views stay
 * null when there is no bar total.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.study.action.CellViewHolder;

public class TrialStudyObjectCellHolder extends CellViewHolder {
	public View barBase;
	public View barSpace;
	public TextView allotmentText;	///QuizCategoryに対しての問題配点を表す
}
