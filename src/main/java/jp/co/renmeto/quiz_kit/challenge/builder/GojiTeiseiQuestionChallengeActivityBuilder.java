/*
 * Goji-teisei variant of the KanjiKaki builder: it keeps the parent's bookmark rule and survival
 * preset 4, but uses its own content panel, row renderer, description string and
 * KanjiKakiChoiceDisplay as the answer strategy, and shows the effect view for both outcomes.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.GojiTeiseiQuestionChallenge;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.GojiTeiseiQuestionRow;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiChoiceDisplay;
import jp.co.renmeto.quiz_kit.tegaki.R;

public class GojiTeiseiQuestionChallengeActivityBuilder extends KanjiKakiQuestionChallengeActivityBuilder {
   @Override
   public int getChallengeDescriptionResID() {
      // R here is the tegaki module's resource class, not the quiz_kit one the other builders
      // import.
      return R.string.qk_challenge_description_goji_teisei;
   }

   @Override
   public boolean isQuestionEffectViewShowOnlyMaru() {
      // Through the default builder, false here also makes the sound player play for more than
      // Maru only.
      return false;
   }

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      return new GojiTeiseiQuestionChallenge(activity);
   }

   @Override
   public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
      return new GojiTeiseiQuestionRow(LayoutInflater.from(activity));
   }

   @Override
   protected AnswerStrategy buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
      // Built without the bookmark flag, so the inherited bookmarksEnabled rule does not reach
      // this strategy.
      return new KanjiKakiChoiceDisplay();
   }
}
