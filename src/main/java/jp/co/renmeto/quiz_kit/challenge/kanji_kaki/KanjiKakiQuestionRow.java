/*
 * Builds result-list rows for kanji writing questions. initCell finds the description view.
 * bindCell gives that view the question with the answer shown. When the category's gallery is
 * enabled, bindCell also makes the whole row open the question gallery and shows the right button
 * if the row has one.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.activity.QuestionGalleryLauncher;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.tegaki.R;

public class KanjiKakiQuestionRow extends QuestionCellFactory {
    public KanjiKakiQuestionRow(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_kanji_kaki_question_row;
    }

    @Override
    protected void bindCell(final Activity activity,
                            final ChallengeService service,
                            AnswerStrategy answerStrategy,
                            final UserChoice choice,
                            QuestionCellHolder cellHolder) {
        // The cast requires every choice bound here to carry a KanjiKakiQuestion.
        final KanjiKakiQuestion question = (KanjiKakiQuestion) choice.getQuestion();

        KanjiKakiViewHolder vh = (KanjiKakiViewHolder) cellHolder;
        vh.descriptionView.setQuestion(question);
        vh.descriptionView.setIsShowAnswer(true);

        final boolean hasGalley = service.getChallenge().getQuizCategory().getGallery().enabled();

        // The click listener and the background are assigned only when the gallery is enabled.
        if (hasGalley) {
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionGalleryLauncher launcher = new QuestionGalleryLauncher(service, question);
                    launcher.launch(activity);
                }
            });
            vh.rootView.setBackgroundResource(R.drawable.qk_transparent_cell_background);
        }

        // rightButton is null-checked before its visibility is set to match the gallery.
        if(vh.rightButton != null) {
            vh.rightButton.setVisibility(hasGalley ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initCell(ViewGroup cell, QuestionCellHolder cellHolder) {
        KanjiKakiViewHolder vh = (KanjiKakiViewHolder) cellHolder;
        vh.descriptionView = (KanjiKakiQuestionDescriptionView)cell.findViewById(R.id.qk_question_cell_description);
    }

    @Override
    public QuestionCellHolder createCellHolder() {
        // Supplies the holder type that initCell and bindCell cast to.
        return new KanjiKakiViewHolder();
    }
}
