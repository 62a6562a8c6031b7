/*
 * Configures a button-input challenge that uses the QuestionInputButton panel bound only to the
 * description view, turns off the only-Maru effect mode, and answers with the shared
 * BlankFillAnswerStrategy. The description string and survival preset come from
 * ButtonQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.answer.BlankFillAnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.button.QuestionInputButton;

public class Button2QuestionChallengeActivityBuilder extends ButtonQuestionChallengeActivityBuilder {

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      return new QuestionInputButton(activity, R.id.qk_challenge_question_description);
   }

   @Override
   public boolean isQuestionEffectViewShowOnlyMaru() {
      return false;
   }

	@Override
	public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity challengeActivity) {
		// The second flag is hard-coded to false rather than read from
		// isQuestionEffectViewShowOnlyMaru as the default builder does, so the two agree only
		// while the override above returns false.
		return new ChallengeSoundPlayer(true, false);
	}

   @Override
   protected AnswerStrategy buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
      // Uses a static shared instance, so every challenge built here gets the same strategy object
      // from beforeBuild.
      return BlankFillAnswerStrategy.instance;
   }
}
