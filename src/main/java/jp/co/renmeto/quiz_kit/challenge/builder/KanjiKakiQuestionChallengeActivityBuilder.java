/*
 * Configures a handwriting-input (tegaki) KanjiKaki challenge with its own content panel, row
 * renderer, description string and survival preset 4. Bookmarks are allowed only when the
 * challenge has an answer description.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionChallenge;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionRow;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.tegaki.R;

public class KanjiKakiQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

   @Override
   public boolean bookmarksEnabled(ChallengeActivity challengeActivity) {
      // Both must hold: with bookmarks enabled but no answer description this gives false. The
      // default strategy factory calls this method, so the rule reaches DescriptionAnswerStrategy.
      return BookmarksFeature.isBookmarksEnabled(challengeActivity) &&
              challengeActivity.getChallenge().hasAnswerDescription();
   }

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      return new KanjiKakiQuestionChallenge(activity);
   }

   @Override
   public int getChallengeDescriptionResID() {
      // Resolved from the tegaki module's R class.
      return R.string.qk_challenge_description_tegaki;
   }

   @Override
   public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
      return new KanjiKakiQuestionRow(LayoutInflater.from(activity));
   }

   @Override
   public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
      // Fixed preset that is the same for every category.
      return SurvivalParams.PRESET_4;
   }
}
