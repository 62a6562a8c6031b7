/*
 * Cell that opens SurvivalRankingActivity for one quiz category. Its item is an empty study object
 * made from the own-records string, a high-score image and the category's style, so the generic
 * renderer shows that label and picture in the category's colours.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class OwnRecordsStudyAction extends StudyItem {

	EmptyStudyObject item;
	QuizCategory quizCategory;

	public OwnRecordsStudyAction(QuizCategory quizCategory, Context context, SyncFlag flag) {
		super(flag);
		this.quizCategory = quizCategory;
		// The label text is read from the context once, when the cell is built, not on each bind.
		this.item = new EmptyStudyObject(context.getString(R.string.qk_own_records), R.drawable.qk_challenge_list_high_score, quizCategory.getQKStyle());
	}

	public StudyObject getStudyObject() {
		return item;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		context.startActivity(QuizCategoryIntents.putQuizCategory(
				new Intent(context, SurvivalRankingActivity.class), quizCategory));
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return new LayoutCellRenderer(
				R.layout.qk_style_image_text_study_object_cell);
	}
	
	@Override
	public Object getItem() {
		return getStudyObject();
	}
}
