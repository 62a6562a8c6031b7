/*
 * Configures a KanjiYomi challenge on the ShurikenQuestionIndexButton panel with its own layout,
 * the Shuriken description string, KanjiYomi result rows and survival preset 3. The answer
 * strategy and timer stay as in DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionRow;
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenQuestionIndexButton;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class KanjiYomiQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

	@Override
	public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
		// The panel class is the same one ShurikenQuestionChallengeActivityBuilder uses; only the
		// layout resource differs.
		return new ShurikenQuestionIndexButton(activity, R.layout.qk_challenge_kanji_yomi_question_content, R.id.qk_challenge_question_description);
	}

	@Override
	public int getChallengeDescriptionResID() {
		// Shares the description string with ShurikenQuestionChallengeActivityBuilder.
		return R.string.qk_challenge_description_shuriken;
	}

	@Override
	public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
		// Replaces the default row choice, so description-type categories do not get the
		// description row layout.
		return new KanjiYomiQuestionRow(LayoutInflater.from(activity));
	}

	@Override
	public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
		// Same value as the default builder's.
		return SurvivalParams.PRESET_3;
	}

}
