/*
 * Configures an image-searchable challenge on the card-drill content layout with an explicit
 * answer button. Unlike the default, its result view is an AutoAdvanceCell and not
 * DrillQuestionResultView. The answer strategy, effect view and timer stay as in
 * DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonItem;
import jp.co.renmeto.quiz_kit.challenge.AutoAdvanceCell;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.CardDrillQuestionView;

public class ImageSearchableQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      // The last argument is 0 here, while the card-drill builder passes -1 for the same layout.
      return new CardDrillQuestionView(activity, R.layout.qk_challenge_card_drill_question_content,
              R.id.qk_challenge_question_description, 0);
   }

   @Override
   public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity activity, Button button) {
      // Replaces the timer-or-app-type choice, so no TimerButtonItem appears even when the
      // challenge is timed.
      return new AnswerButtonItem(activity, button);
   }

   @Override
   public ChallengeSection buildQuestionResultViewHolder(ChallengeActivity activity, ChallengeItem<?> challengeItem) {
      // The passed effect item and the stored strategy are not used by this result view.
      return new AutoAdvanceCell(activity);
   }
}
