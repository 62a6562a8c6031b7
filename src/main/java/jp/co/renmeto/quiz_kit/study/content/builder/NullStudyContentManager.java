/*
 * Study content whose openStudyContent does nothing. StudyContentManager returns it for any study
 * name other than HTML or YouTube. Its cell renderers are the HTML manager's shared cells, so
 * lists still show the HTML study-content cell even though opening it has no effect.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

// 空のstudyContent
public class NullStudyContentManager extends StudyContentManager {
	public static final NullStudyContentManager I = new NullStudyContentManager();
	
	private NullStudyContentManager() {}
	
	@Override
	public CellRenderer<StudyObject> createChallengeListCellRenderer() {
		return HTMLStudyContentManager.StudyObjectStudyContentCellRederer;
	}

	@Override
	public CellRenderer<Quiz> createDrillChallengeListCellRenderer() {
		return HTMLStudyContentManager.StudyContentCellRederer;
	}

	@Override
	public void openStudyContent(QuizCategory category, Activity activity) {
	}
}
