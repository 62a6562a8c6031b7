/*
 * Cell that opens the external collaborator's more-applications screen after the quiz select
 * sound. It is marked as needing the network, so with no connection execute shows the offline
 * prompt message instead. Its item is the shared empty study object, and its renderer comes from
 * the current style.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class MoreAppsStudyAction extends StudyAction {

	public MoreAppsStudyAction(SyncFlag flag) {
		super(flag, true, R.string.qk_more_apps_cell_text_offline_prompt_message);
	}

	public StudyObject getStudyObject() {
		return EmptyStudyObject.EMPTY;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());
		BaseQuizApplication.getInstance().getExternalCollaborator().openMoreApplications(context);
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return QuizAppState.getInstance().getStyle().challengeListDeveloperMoreAppsCellRenderer();
	}

	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
