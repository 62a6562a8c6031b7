/*
 * Cell for a subject's bookmarked questions, drawn with the special-cell layout. Tapping plays the
 * quiz select sound, then either launches a quiz built from the bookmarks or, when there are none,
 * shows a message. The flag that execute set stays set when a quiz is launched; in the empty case
 * the dialog is what clears it.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectBookmarks;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class BookmarksStudyAction extends StudyAction {

	/**
	 * getItem returns this object, so the cell's counts and name come from the bookmarks
	 * themselves.
	 */
	SubjectBookmarks bookmarks;

	public BookmarksStudyAction(SubjectBookmarks bookmarks, SyncFlag flag) {
		super(flag);
		this.bookmarks = bookmarks;
	}

	public StudyObject getStudyObject() {
		return bookmarks;
	}

	@Override
	public void start(final Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
		// With no bookmarks a message is shown instead of a quiz; its OK button, or cancelling it,
		// resets the flag so other cells can be tapped again.
		if (bookmarks.getQuestionsCount() == 0) {
			new AlertDialog.Builder(context)
					.setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
					.setPositiveButton(context.getString(R.string.qk_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getFlag().reset();
								}
							})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							getFlag().reset();
						}
					})
					.show();
		} else {
			QuizChallengeLauncher.start(context, bookmarks.createQuiz());
		}
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		// A new renderer is made on every call.
		return new LayoutCellRenderer(
				R.layout.qk_study_object_special_cell);
	}
	
	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
