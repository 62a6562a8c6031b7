/*
 * Five-choice multiple-choice builder with a five-option content layout and a matching row layout
 * for results.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionView;
import jp.co.renmeto.quiz_kit.challenge.mc.TextQuestionRow;

public class MC5QuestionChallengeActivityBuilder extends MCQuestionChallengeActivityBuilder {
   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      // The count 5 pairs with the five-option layout resource.
      return new MCQuestionView(activity, R.layout.qk_challenge_mc5_question_content, 5);
   }

   @Override
   public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
      // Uses one fixed row layout, so the description-versus-word choice of the default builder is
      // skipped.
      return new TextQuestionRow(LayoutInflater.from(activity), R.layout.qk_mc5_question_row);
   }
}
