/*
 * Three-choice multiple-choice builder that only swaps in a three-option layout and passes 3 as
 * the option count.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionView;

public class MC3QuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {
	@Override
	public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
		// The count 3 must match the options the layout provides.
		return new MCQuestionView(activity, R.layout.qk_challenge_mc3_question_content, 3);
	}
}
