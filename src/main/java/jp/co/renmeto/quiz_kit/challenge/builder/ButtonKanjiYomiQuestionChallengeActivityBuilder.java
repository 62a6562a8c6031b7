/*
 * Button-input variant for KanjiYomi questions: it keeps the parent's description string and
 * survival preset but swaps in a dedicated content layout and KanjiYomi result rows.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.button.LayoutQuestionInputButton;
import jp.co.renmeto.quiz_kit.challenge.kanji_yomi.KanjiYomiQuestionRow;


public class ButtonKanjiYomiQuestionChallengeActivityBuilder extends ButtonQuestionChallengeActivityBuilder {

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      // Same description view id as the parent, so only the surrounding layout differs.
      return new LayoutQuestionInputButton(activity, R.layout.qk_challenge_kanji_yomi_button_question_content,
              R.id.qk_challenge_question_description);
   }

   @Override
   public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
      // Replaces the default TextQuestionRow, so the description-versus-word layout choice in
      // DefaultChallengeActivityBuilder no longer applies.
      return new KanjiYomiQuestionRow(LayoutInflater.from(activity));
   }

}
