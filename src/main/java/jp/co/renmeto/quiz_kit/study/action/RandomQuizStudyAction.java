/*
 * Quick-start cell drawn with the special-cell layout. The shared RandomCategoryQuiz.INSTANCE is
 * both its item and the quiz it launches, so the counts on the cell are that quiz's own.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class RandomQuizStudyAction extends StudyAction {

	public RandomQuizStudyAction(SyncFlag flag) {
		super(flag);
	}

	public StudyObject getStudyObject() {
		return RandomCategoryQuiz.INSTANCE;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
		QuizChallengeLauncher.start(context, RandomCategoryQuiz.INSTANCE);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return new LayoutCellRenderer(
				R.layout.qk_study_object_special_cell);
	}
	
	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
