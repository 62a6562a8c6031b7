/*
 * Base for the study content handlers. createStudyContentManager maps a study name to one of three
 * singletons, and each subclass supplies the list cells and the way to open a category's content.
 * By default there is no online check, and the offline message is qk_empty.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

public abstract class StudyContentManager {
	/**
	 * 勉強のビルダーを作る。
	 */
	public static StudyContentManager createStudyContentManager(String studyName) {
		// Matching is exact and case-sensitive, and a null studyName throws NullPointerException.
		if (studyName.equals("HTML")) 
			return HTMLStudyContentManager.I;
		else if (studyName.equals("YouTube")) 
			return YouTubeStudyContentManager.I;
		else
			return NullStudyContentManager.I;
	}
	
	/**
	 * 問題一覧のセルを作る
	 */
	abstract public CellRenderer<StudyObject> createChallengeListCellRenderer();

	/**
	 * ドリルの問題一覧のセルを作る
	 */
	abstract public CellRenderer<Quiz> createDrillChallengeListCellRenderer();
	
	/**
	 * 勉強を開く
	 */
	abstract public void openStudyContent(QuizCategory category, Activity activity);
	
	/**
	 * 勉強を開く前にオンラインチェックを行う場合は true を返す
	 */
	public boolean isCheckOnline() { return false; }

	/**
	 * オフライン時に表示するメッセージのリソースIDを返す
	 */
	public int offlinePromptMessageResourceID() { return R.string.qk_empty; }
}
