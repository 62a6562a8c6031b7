/*
 * Cell that opens an affiliated app on behalf of a parent study object, drawn with the app's title
 * and image in the given layout. Tapping plays the select sound, then hands the context and the
 * parent object to the app's openApp.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApp;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

public class AffiliatedAppStudyAction extends StudyAction {

	private StudyObject studyObject;
	private AffiliatedApp affiliatedApp;
	private CellRenderer<StudyObject> renderer;

	public AffiliatedAppStudyAction(StudyObject parentObject, AffiliatedApp affiliatedApp, int layoutResID, SyncFlag flag) {
		super(flag);
		this.studyObject = parentObject;
		this.affiliatedApp = affiliatedApp;
		// The renderer is built once here and reused for every bind, whereas some other actions
		// make a new renderer on each call.
		this.renderer = new StudyObjectCellRenderer(
				layoutResID,
				affiliatedApp.title,
				affiliatedApp.imageResID);
	}

	public StudyObject getStudyObject() {
		return studyObject;
	}

	@Override
	public void start(Activity context) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
					affiliatedApp.openApp(context, studyObject);
		}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		return renderer;
	}

	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
}
