/*
 * Declares what a quiz style supplies to the kit: sounds, result images, layouts, cell renderers
 * and builder names; DefaultStyle gives stock answers and TripsStyle overrides some of them.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

/**
 * クイズのスタイル
 *
 */
public interface QuizStyle {

	/**
	 * 出題音
	 */
	int challengeQuestionSoundResID();
	/**
	 * 科目ごとのお知らせセル
	 */
	CellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer();
	/**
	 * 答え合わせ終了後の結果評価の絵
	 */
	int challengeResultImageResourceID(Challenge challenge);
	/**
	 * The returned listener's attach receives the ChallengeActivity; DefaultStyle uses it to show
	 * a result dialog.
	 */
	ResultViewBuilder.ActivityListener challengeResultInterstitialPromoter();
	int[] drillChallengeListQuizImageResIDs();
	/**
	 * 提携アプリ用のセルのレイアウトを指定
	 */
	int drillAffliatedAppQuizCategoryLayoutResID();
	/**
	 * 提携アプリ用のセルのレイアウトを指定
	 */
	int drillAffliatedAppSubjectLayoutResID();
	/**
	 * お知らせセル
	 */
	CellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer();
	CellRenderer<StudyObject> drillQuizCategoryCellViewRenderer();
	CellRenderer<StudyObject> drillSubjectCellViewRenderer();
	int drillSubjectLayoutResID();
	/**
	 * 自作ChallengeBuilder用の部分ClassNameを返すメソッド
	 */
	String getChallengeBuilderClass(String name);

	/**
	 * 漢字クイズ
	 */
	boolean isKanjiStyle();
	
	/**
	 * Raw sound resources the style expects to play; DefaultStyle lists nineteen of them.
	 */
	int[] requiredSoundResIDs();
	
	int selectQuizResID();
	
	int selectStudyObjectResID();
}
