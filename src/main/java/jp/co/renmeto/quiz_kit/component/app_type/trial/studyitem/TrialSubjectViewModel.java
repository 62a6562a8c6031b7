/*
 * The certificate is built once in the constructor from the subject. start plays the selection
 * sound, then hands the certificate and the item's sync flag to the certificate launcher.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectAwardCertificate;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

/**
 * 体験アプリの Subject のViewModel。選択されると賞状を表示する。
 */
public class TrialSubjectViewModel extends StudyItem {
	
	private Subject subject;
	private AwardCertificate certificate;
	
	public TrialSubjectViewModel(Subject subject, SyncFlag syncFlag) {
		super(syncFlag, false, -1);
		
		this.subject = subject;
		// Created once here and reused on every start.
		this.certificate = new TrialSubjectAwardCertificate(this.subject);
	}
	
	public StudyObject getSubject() {
		return subject;
	}
	
	@Override
	public void start(Activity activity) {
		
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
		// The three booleans are the same for every subject; the sync flag is handed over together
		// with the certificate.
		AwardCertificateLauncher.showAwardCertificateWithCallback(activity, certificate, false, true, false, getFlag());
	}
	
	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		// Every subject row shares the single static summary renderer.
		return TrialSubjectSummaryCellAdapter.INSTANCE;
	}
	
	@Override
	public Object getItem() {
		return getSubject();
	}
}
