/*
 * Binds quiz-category rows in the trial list. It passes the bar total up so that categories can
 * show an allotment bar, and labels each row with the per-question score times the question count.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialCategoryCellAdapter extends TrialStudyObjectCellAdapter<QuizCategory> implements CellRenderer<StudyObject> {
	
	
	// Constructer
	public TrialCategoryCellAdapter(int barTotal) {
		super(barTotal);
	}
	
	
	// CellRenderer <StudyObject>
	@Override
	public void bindView(View view, StudyItem<StudyObject> studyItem, int position) {
		// Unchecked cast: items bound here must hold a QuizCategory.
		QuizCategory quizCategory = (QuizCategory) studyItem.getItem();
		bindView(view, quizCategory, position);
	}
	
	
	@Override
	public void bindLabel(TextView view, QuizCategory quizCategory) {
		// For example, 5 points per question and 10 questions gives 「5点 x 10問」.
		view.setText(String.format(Locale.JAPAN, "%d点 x %d問", quizCategory.getQuestionScore(), quizCategory.getQuestionsCount()));
	}
}
