/*
 * The category is both the item and the study object, so the cell's counts and name are the
 * category's. How it looks is decided by the current style's drill renderer.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

/**
 * Tapped, it opens the app type's challenge list for this category; the settings reset the
 * category through the inherited confirmReset.
 */
public class QuizCategoryStudyAction extends StudyAction {
	QuizCategory quizCategory;

	public QuizCategoryStudyAction(QuizCategory quizCategory, SyncFlag flag) {
		super(flag);
		this.quizCategory = quizCategory;
	}

	public StudyObject getStudyObject() {
		return quizCategory;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		// The target screen class depends on the app type, so the same cell opens a different
		// challenge list in different app types.
		Intent intent = new Intent(context, QuizAppState.getInstance().getApplicationInformation().getAppType().challengeListActivityClass());
		// The category is passed by its serial ID under this literal key, so the receiving screen
		// must read the same key and look the category up by that ID.
		intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID());
		context.startActivity(intent);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return QuizAppState.getInstance().getStyle().drillQuizCategoryCellViewRenderer();
	}
	
	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
