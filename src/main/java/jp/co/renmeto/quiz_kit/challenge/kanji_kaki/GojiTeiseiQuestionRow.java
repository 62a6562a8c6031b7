/*
 * Builds result-list rows for the error-correction question. initCell finds the description
 * TextView and applies the challenge typeface when one is set. bindCell fills that TextView with
 * the HTML produced by the answer strategy's formatResult. createCellHolder supplies the holder
 * type that both methods cast to.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class GojiTeiseiQuestionRow extends QuestionCellFactory {


    /**
     * Holds the row's description TextView, which initCell assigns.
     */
    public static final class GojiTeiseiViewHolder extends QuestionCellHolder {
        public TextView descriptionText;
        public GojiTeiseiViewHolder() {
            super();
        }
    }

    public GojiTeiseiQuestionRow(LayoutInflater layoutInflater)     {
        super(layoutInflater);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_goji_teisei_question_row;
    }

    @Override
    protected void bindCell(
            final Activity activity,
            final ChallengeService service,
            final AnswerStrategy answerStrategy,
            final UserChoice userChoice,
            final QuestionCellHolder cellHolder) {
        // The cast relies on createCellHolder having produced this holder type.
        GojiTeiseiViewHolder viewHolder = (GojiTeiseiViewHolder)cellHolder;

        // The strategy decides the markup; KanjiKakiChoiceDisplay, for example, highlights the
        // character to correct and its replacement.
        String htmlText = answerStrategy.formatResult(activity, userChoice);

        // description
        QuizUtils.DisplayConfig.setHtmlText(viewHolder.descriptionText, htmlText);
    }

    @Override
    protected void initCell(ViewGroup cell, QuestionCellHolder holder) {
        GojiTeiseiViewHolder viewHolder = (GojiTeiseiViewHolder)holder;

        viewHolder.descriptionText = (TextView) cell.findViewById(R.id.qk_question_cell_description);
        if(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            viewHolder.descriptionText.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
    }

    @Override
    public QuestionCellHolder createCellHolder() {
        return new GojiTeiseiViewHolder();
    }
}
