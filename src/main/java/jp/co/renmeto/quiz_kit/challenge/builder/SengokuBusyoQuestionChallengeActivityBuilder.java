/*
 * Shuriken builder variant that returns no row renderer for results.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;

public class SengokuBusyoQuestionChallengeActivityBuilder extends ShurikenQuestionChallengeActivityBuilder {

	@Override
	public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
		// This null is what buildChallengeResultViewHolder passes on to the app type.
		return null;
	}
}
