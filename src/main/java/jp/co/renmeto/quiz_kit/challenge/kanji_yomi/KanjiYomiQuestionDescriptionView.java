/*
 * Draws a question's description centred in the view, paints a target substring red with a red
 * underline, and can draw a half-size answer text above that substring. setQuestion chooses the
 * text size from the question type, scales it for small screens and derives the underline offset
 * from it. drawContent splits the description into prefix, target and postfix, measures each part
 * with the same paint and lays all three out on one baseline. setQuestion must run before any
 * drawing, because textSize starts at zero.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuestionImageView;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils;
import jp.co.renmeto.quiz_kit.util.Span;
import jp.co.renmeto.quiz_kit.util.TextMetrics;

public class KanjiYomiQuestionDescriptionView extends QuestionImageView {
    /**
     * The text colour of textPaint is switched to red and back to black on every draw, so the
     * shared paint always ends a draw in black.
     */
    Paint textPaint = new Paint();
    Paint answerPaint = new Paint();
    Paint underlinePaint = new Paint();
    private int underlineOffset = 0;
    private int wordTextSize = 0;
    private int descriptionTextSize = 0;
    private int textSize = 0;

    public KanjiYomiQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();
        wordTextSize =
                res.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize);
        descriptionTextSize =
                res.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_textSize);

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.STROKE);
        answerPaint.setColor(Color.BLACK);
        answerPaint.setStyle(Paint.Style.STROKE);
        if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            textPaint.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
            answerPaint.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
        underlinePaint.setColor(Color.RED);
        underlinePaint.setStyle(Paint.Style.STROKE);
        // The density-scaled width is floored, so the underline is always a whole number of pixels
        // thick.
        underlinePaint.setStrokeWidth((int) Math.floor(QuizUtils.DisplayConfig.densityScale(1.33f)));
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        // Questions whose type is a description use the description dimension; all others use the
        // word dimension.
        textSize = question.getQuizCategory().getQuestionType().isDescription() ?
                descriptionTextSize : wordTextSize;
        textSize = QuizUtils.DisplayConfig.smallScreenScale(textSize);
        // Places the underline one sixth of the text size below the baseline; for example, a 36 px
        // text size gives an offset of 6 px.
        underlineOffset = textSize / 6;
    }

    @Override
    public void drawContent(Canvas canvas, boolean showAnswer) {
        Question question = getQuestion();
        String targetText;
        // When description2 is non-empty it names the part of the description to highlight;
        // otherwise the whole description is highlighted.
        if (AppKitHelper.isNotEmpty(question.getDescription2()))
            targetText = question.getDescription2();
        else
            targetText = question.getDescription();

        // A start of -1 means the target was not found in the description, and nothing is drawn in
        // that case.
        Span span = QuizUtils.indexSpan(question.getDescription(), targetText);

        if (span.start != -1) {
            String answerText;
            if (isShowAnswer())
                answerText = getQuestion().getAnswer();
            else
                answerText = "";

            textPaint.setTextSize(textSize);
            // The answer text is drawn at half the description size, so it fits above the
            // highlighted part.
            answerPaint.setTextSize(textSize / 2);

            TextMetrics answerMetrics = new TextMetrics(answerPaint, answerText);
            TextMetrics descriptionMetrics = new TextMetrics(textPaint, question.getDescription());
            // Leave room above the text for the reading when it is shown
            int baseline, answerBaseline;
            if (AppKitHelper.isNotEmpty(answerText)) {
                // When an answer is shown, the description and answer lines are centred together
                // using both ascents, and the pair is nudged by an eighth of the description
                // ascent.
                baseline = (getHeight() + descriptionMetrics.ascent + answerMetrics.ascent) / 2 - descriptionMetrics.ascent / 8;
                answerBaseline = baseline - descriptionMetrics.ascent + answerMetrics.ascent / 3;
            } else {
                // With no answer shown, the description block alone is centred vertically by its
                // full height.
                int y = (getHeight() - descriptionMetrics.height) / 2;
                answerBaseline = y;
                baseline = y + descriptionMetrics.ascent;
            }
            String prefix = "";
            String postfix = "";

            if (span.start > 0)
                prefix = question.getDescription().substring(0, span.start);
            // If the span starts at the last character, the postfix stays empty.
            if (span.start < question.getDescription().length() - 1)
                postfix = question.getDescription().substring(span.start + span.length, question.getDescription().length());

            float prefixWidth = textPaint.measureText(prefix);
            float answerWidth = textPaint.measureText(targetText);
            float postfixWidth = textPaint.measureText(postfix);
            float totalWidth = prefixWidth + answerWidth + postfixWidth;
            // baseX is half of the width left over, so the combined prefix, target and postfix are
            // centred horizontally.
            float baseX = (getWidth() - totalWidth) / 2;

            float answerStart = baseX + prefixWidth;
            float answerEnd = answerStart + answerWidth;

            canvas.drawText(prefix, baseX, baseline, textPaint);
            // Only the target is red; the colour is reset before the postfix is drawn.
            textPaint.setColor(Color.RED);
            canvas.drawText(targetText, answerStart, baseline, textPaint);
            canvas.drawLine(answerStart, baseline + underlineOffset, answerEnd, baseline + underlineOffset, underlinePaint);

            textPaint.setColor(Color.BLACK);
            canvas.drawText(postfix, answerEnd, baseline, textPaint);

            if (AppKitHelper.isNotEmpty(answerText))
                canvas.drawText(answerText, answerStart + (answerWidth - answerMetrics.width) / 2, answerBaseline, answerPaint);
        }
    }

}
