/*
 * Builds list cells for kanji-reading questions. createCellHolder supplies the holder, initCell
 * finds the description view in the inflated layout, and bindCell gives that view the question
 * with its answer visible.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.question.KanjiYomiQuestion;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class KanjiYomiQuestionRow extends QuestionCellFactory {

    public KanjiYomiQuestionRow(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_kanji_yomi_question_row;
    }

    @Override
    protected void bindCell(Activity activity, ChallengeService service, AnswerStrategy answerStrategy, UserChoice choice, QuestionCellHolder holder) {
        // Both casts require the question to be a KanjiYomiQuestion and the holder to come from
        // createCellHolder; anything else throws ClassCastException.
        KanjiYomiQuestion q = (KanjiYomiQuestion) choice.getQuestion();
        KanjiYomiViewHolder h = (KanjiYomiViewHolder) holder;
        h.descriptionView.setQuestion(q);
        // In a list row the answer is always drawn above the highlighted text.
        h.descriptionView.setIsShowAnswer(true);
    }

    @Override
    protected void initCell(ViewGroup root, QuestionCellHolder holder) {
        KanjiYomiViewHolder h = (KanjiYomiViewHolder) holder;
        h.descriptionView = (KanjiYomiQuestionDescriptionView) root.findViewById(R.id.qk_question_cell_description);
    }

    @Override
    public QuestionCellHolder createCellHolder() {
        return new KanjiYomiViewHolder();
    }

}
