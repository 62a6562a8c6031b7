/*
 * Base for multiple-choice challenges: it gives a default MCQuestionView, a Maru-Batsu answer
 * strategy and a survival preset chosen by question type, with the effect view shown for both
 * outcomes. The MC3 and MC5 subclasses change only the content view and rows.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.answer.MaruBatsuAnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionView;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class MCQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder implements ChallengeActivityBuilder {

   /**
    * Overrides the interface method without the annotation; the no-layout MCQuestionView
    * constructor is used.
    */
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      return new MCQuestionView(activity);
   }

   @Override
   public boolean isQuestionEffectViewShowOnlyMaru() {
      return false;
   }

   @Override
   protected AnswerStrategy buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
      // Built without a bookmark flag, so bookmarksEnabled does not affect multiple-choice
      // strategies.
      return new MaruBatsuAnswerStrategy(challengeActivity.getChallenge());
   }

   @Override
   public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
      // Description-type categories get PRESET_2 and all others get PRESET_1.
      return quizCategory.getQuestionType().isDescription() ? SurvivalParams.PRESET_2 : SurvivalParams.PRESET_1;
   }
}
