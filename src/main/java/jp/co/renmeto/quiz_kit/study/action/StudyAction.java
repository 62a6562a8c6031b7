/*
 * Base for study cells whose item is a StudyObject, adding a two-step reset dialog. confirmReset
 * asks using the item's name; on yes it resets the item, saves the model's quiz data, then
 * confirms with a second message, and on no it does nothing.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public abstract class StudyAction extends StudyItem<StudyObject> {

	public StudyAction(SyncFlag flag) {
		// By default no network is needed, and the offline message ID of -1 is then never read by
		// execute.
		this(flag, false, -1);
	}

	public StudyAction(SyncFlag flag, boolean requiresNetwork, int offlineMessageResId) {
		super(flag, requiresNetwork, offlineMessageResId);
	}

	public void confirmReset(final Context context) {
		new AlertDialog.Builder(context)
				.setMessage(context.getString(R.string.qk_settings_reset_study_object_ask, getItem().getName()))
				.setPositiveButton(context.getString(R.string.qk_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getItem().reset();
								QuizAppState.getInstance().getModel().saveQuiz();
								new AlertDialog.Builder(context)
										.setMessage(context.getString(R.string.qk_settings_reset_study_object_done, getItem().getName()))
										.setPositiveButton(R.string.qk_ok, null).show();
							}
						})
				.setNegativeButton(context.getString(R.string.qk_no), null).show();
	}
}
