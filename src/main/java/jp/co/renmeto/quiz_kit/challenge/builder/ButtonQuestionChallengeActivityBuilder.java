/*
 * Base for button-input challenges, supplying the button content layout, the button description
 * string and survival preset 3. Subclasses override only the content panel and, in some cases, the
 * answer strategy or row renderer.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.button.LayoutQuestionInputButton;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class ButtonQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      // The layout resource holds the view that the second id names; both are passed so the panel
      // can find its description inside that layout.
      return new LayoutQuestionInputButton(activity, R.layout.qk_challenge_button_question_content,
              R.id.qk_challenge_question_description);
   }

   @Override
   public int getChallengeDescriptionResID() {
      return R.string.qk_challenge_description_button;
   }

   @Override
   public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
      // Returns the same preset as the default builder, so it is the same whatever category is
      // passed.
      return SurvivalParams.PRESET_3;
   }
}
