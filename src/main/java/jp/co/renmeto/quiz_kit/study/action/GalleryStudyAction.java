/*
 * Cell for a quiz category's gallery, drawn with the layout passed in. Tapping plays the select
 * sound and starts GalleryKanjiKakiQuestionsActivity with the gallery's quiz category in the
 * intent.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategoryGallery;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class GalleryStudyAction extends StudyAction {

	private int layoutResID;
	private QuizCategoryGallery gallery;

	public GalleryStudyAction(QuizCategoryGallery gallery, int layoutResID, SyncFlag flag) {
		super(flag);
		this.gallery = gallery;
		this.layoutResID = layoutResID;
	}

	public StudyObject getStudyObject() {
		return gallery;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		Intent intent = new Intent(context, GalleryKanjiKakiQuestionsActivity.class);
		// Only the category goes into the intent; the gallery object itself is not passed.
		QuizCategoryIntents.putQuizCategory(intent, gallery.getQuizCategory());
		context.startActivity(intent);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		// The counts shown on this cell come from the gallery object, which getItem returns.
		return new LayoutCellRenderer(layoutResID);
	}

	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
