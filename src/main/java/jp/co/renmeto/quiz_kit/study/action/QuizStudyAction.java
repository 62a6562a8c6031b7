/*
 * Wraps a TestQuiz as a StudyAction. start plays the style's quiz-selection sound and then
 * launches the quiz challenge for that quiz, and the list cell uses the special study-object
 * layout.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class QuizStudyAction extends StudyAction {
	TestQuiz quiz;

	public QuizStudyAction(TestQuiz quiz, SyncFlag flag) { 
		super(flag);
		this.quiz = quiz;
	}
	
	public StudyObject getQuiz() { return this.quiz; }

	@Override
	public void start(Activity activity) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
		QuizChallengeLauncher.start(activity, this.quiz);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() { 
		// Each call builds a new renderer instead of reusing one.
		return new LayoutCellRenderer(R.layout.qk_study_object_special_cell);
	}
	
	@Override
	public StudyObject getItem() { return this.getQuiz(); }
}
