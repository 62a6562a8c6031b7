/*
 * Binds single-quiz rows in the trial list. It uses the no-argument base constructor, so the bar
 * total is 0 and no allotment bar is sized.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TrialQuizCellAdapter extends TrialStudyObjectCellAdapter<Quiz> implements CellRenderer<Quiz> {
	

	@Override
	public void bindView(View view, StudyItem<Quiz> studyItem, int position) {
		Quiz quiz = studyItem.getItem();
		bindView(view, quiz, position);
	}
	
	
	@Override
	public void bindLabel(TextView view, Quiz quiz) {
		// The per-question score comes from the quiz's category, while the question count is the
		// quiz's own.
		view.setText(String.format(Locale.JAPAN, "%d点 x %d問", quiz.getQuizCategory().getQuestionScore(), quiz.getQuestionsCount()));
	}
}
