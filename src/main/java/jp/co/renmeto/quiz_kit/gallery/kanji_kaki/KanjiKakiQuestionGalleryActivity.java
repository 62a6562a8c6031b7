/*
 * Pages through a gallery source's questions one at a time. setupViews takes the GalleryDataSource
 * from the intent, and onCreate binds the views, wires the previous and next buttons and shows the
 * source's current index. showPage is the only method that moves the source's index, and it
 * refreshes the answer, description, counter, answer-kind mark and button states together. The
 * page position therefore lives in the source, not in this activity.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.activity.intents.GalleryIntents;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.model.GalleryDataSource;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * Pages through the questions of a gallery source, starting at its current index: the answer, the
 * question, and the answer-kind mark when the source shows one.
 */
public class KanjiKakiQuestionGalleryActivity extends BaseQuizActivity {
    /**
     * Holds the current index, which both buttons read to find the neighbouring page.
     */
    private GalleryDataSource source;
    private TextView answerText;
    private TextView descriptionText;
    private TextView indexText;
    private ImageView answerKindImage;
    private View prevButton;
    private View nextButton;

    @Override
    protected void setupViews() {
        source = GalleryIntents.getGallerySource(getIntent());
    }

    @Override
    protected boolean shouldShowFooterAd() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_gallery_kanji_kaki_question;
    }

    @Override
    protected QKStyle getStyle() {
        return source.getQKStyle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(source.getName());
        configureNavigation(false, false, false);

        answerText = (TextView) findViewById(R.id.qk_gallery_kanji_kaki_answer);
        descriptionText = (TextView) findViewById(R.id.qk_gallery_kanji_kaki_description);
        indexText = (TextView) findViewById(R.id.qk_gallery_kanji_kaki_index);
        answerKindImage = (ImageView) findViewById(R.id.qk_gallery_kanji_kaki_answer_kind);
        prevButton = findViewById(R.id.qk_gallery_kanji_kaki_prev);
        nextButton = findViewById(R.id.qk_gallery_kanji_kaki_next);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page this gives -1, which showPage ignores.
                showPage(source.getCurrentIndex() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(source.getCurrentIndex() + 1);
            }
        });
        // Shows the page the source already points at; if that index is out of range, showPage
        // returns early and the views keep their layout defaults.
        showPage(source.getCurrentIndex());
    }

    /**
     * Shows the question at index; an index outside the source is ignored.
     */
    void showPage(int index) {
        // With an empty source the count is 0, so every index is rejected and nothing is shown.
        if (index < 0 || index >= source.getQuestionsCount()) {
            return;
        }
        // The index is stored in the source before the question is read back from it.
        source.setCurrentIndex(index);
        Question question = source.getCurrentQuestion();
        answerText.setText(question.getAnswer());
        QuizUtils.DisplayConfig.setTextMaybeHtml(descriptionText, question.getDescription());
        // The counter is 1-based, e.g. index 0 of 12 questions shows "1 / 12".
        indexText.setText(String.format(Locale.JAPAN, "%d / %d", index + 1, source.getQuestionsCount()));
        if (source.isShowAnswerKind()) {
            answerKindImage.setImageResource(QuestionCellFactory.getAnswerIconResId(source.getCurrentAnswerKind()));
            answerKindImage.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space the mark would take.
            answerKindImage.setVisibility(View.GONE);
        }
        // E.g. with 12 questions, index 11 disables next; with a single question both buttons are
        // disabled.
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(index < source.getQuestionsCount() - 1);
    }
}
