/*
 * Configures a Shuriken challenge: a ShurikenQuestionIndexButton panel with the Shuriken layout
 * and description string, with everything else taken from DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.shuriken.ShurikenQuestionIndexButton;

public class ShurikenQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

	@Override
	public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
		// The description view id must exist inside the given layout for the panel to bind it.
		return new ShurikenQuestionIndexButton(activity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description);
	}

	@Override
	public int getChallengeDescriptionResID() {
		return R.string.qk_challenge_description_shuriken;
	}
}
