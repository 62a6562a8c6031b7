package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCell;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

// カテゴリのHTMLを開くだけの簡単なstudyContentManager
public class HTMLStudyContentManager extends StudyContentManager {
	/**
	 * Stateless singleton. Its renderers are shared static instances reused across all lists.
	 */
	public static final HTMLStudyContentManager I = new HTMLStudyContentManager();
	/**
	 * Both renderers use the same label and background. They differ only in item type, quiz or
	 * study object.
	 */
	public static final TextCell<Quiz> StudyContentCellRederer 
		= new TextCell<Quiz>(
				R.string.qk_html_study_content_name, 
				R.drawable.qk_challenge_list_html_study_content_cell_background);
	public static final TextCell<StudyObject> StudyObjectStudyContentCellRederer
		= new TextCell<StudyObject>(
				R.string.qk_html_study_content_name, 
				R.drawable.qk_challenge_list_html_study_content_cell_background);
	
	private HTMLStudyContentManager() {}
	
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
		Intent intent = new Intent(activity, HTMLActivity.class);
		intent.putExtra("jp.co.renmeto.quiz_kit.title_name", category.getName());
		// The page is found by category ID under the assets folder. For example, ID "c1" gives
		// data_html/c1_study_content.html.
		intent.putExtra("jp.co.renmeto.quiz_kit.url", String.format("file:///android_asset/data_html/%s_study_content.html", category.getID()));
		activity.startActivity(intent);
	}
}
