/*
 * Draws a kanji writing question as one line of text with a blank at index anaIchi: the characters
 * before and after the blank, the blank holding a circle or a character, optional furigana above
 * the line, and a red underline under the blank. setQuestion must run before drawing, because it
 * picks the text size and derives the underline offset and circle inset from it. When the question
 * has an image, drawContent puts the text on the right and fits the image between the left margin
 * and where the text begins. setCharacter puts the player's input in the blank, and the base
 * view's show-answer flag puts the answer there in red instead.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.QuestionImageView;
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;
import jp.co.renmeto.quiz_kit.util.TextMetrics;

public class KanjiKakiQuestionDescriptionView extends QuestionImageView implements CharacterDisplay {

    // color map
    private int normalColor = Color.BLACK;
    private int wrongColor = Color.RED;
    private Paint textPaint, furiganaPaint;
    private Paint linePaint;
    private int underlineOffset = 0;
    private int circleInset = 0;
    private int wordTextSize = 0;
    private int descriptionTextSize = 0;
    private int textSize = 0; // 文字、または問題文の文字サイズ

    // character entered by the user
    private String userAnswer;

    public KanjiKakiQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new Paint();
        furiganaPaint = new Paint();
        linePaint = new Paint();

        Resources res = context.getResources();
        this.wordTextSize = res.getDimensionPixelSize(R.dimen.qk_kanji_kaki_question_type_word_textSize);
        this.descriptionTextSize = res.getDimensionPixelSize(R.dimen.qk_kanji_kaki_question_type_description_textSize);

        if(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            textPaint.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
            furiganaPaint.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }

        this.linePaint.setColor(Color.BLACK);
        this.linePaint.setStyle(Style.STROKE);

        // The 1.33 stroke width is converted by densityScale and floored to a whole number of
        // pixels.
        float strokeWidth = 1.33F;
        int thicknessPx = (int)Math.floor(QuizUtils.DisplayConfig.densityScale(strokeWidth));
        this.linePaint.setStrokeWidth(thicknessPx);
    }

    /**
     * The image takes half the view width, or three quarters when the description is longer than
     * five characters. The text box is the rightmost imageWidth pixels less the margin, so a view
     * 1000 wide with a 60-pixel margin gives a box that starts at 440 and is 500 wide. The image
     * is then fitted from the margin to textX, the x where the centred text actually begins.
     */
    @Override
    public void drawContent(Canvas canvas, boolean isFullPicture) {
        String mediaPath = this.getQuestion().getImagePath();

        if (AppKitHelper.isNotEmpty(mediaPath)) {
            double imageWidthRatio = 0.5;
            if(this.getQuestion().getDescription().length() > 5)
                imageWidthRatio = 0.75;

            int horizontalMargin = QuizUtils.DisplayConfig.dpToPx(20); //20dp

            int imageWidth = (int)(this.getWidth() * imageWidthRatio);

            int x = horizontalMargin;
            int y = 0;
            int imageHeight = this.getHeight();

            int textX = drawQuestionText(
                    canvas,
                    this.getWidth() - imageWidth - horizontalMargin,
                    0,
                    imageWidth,
                    this.getHeight());

            // the image fills the space left of the text
            this.drawImageFitted(canvas, x, y, textX, y + imageHeight);
        }
        else {
            this.drawQuestionText(
                    canvas,
                    0,
                    0,
                    this.getWidth(),
                    this.getHeight());
        }
    }

    /**
     * Lays out before, the blank and after on one baseline centred in the given box, and returns
     * the left x of the text. The baseline combines the box height with the text and furigana
     * ascents from TextMetrics and is nudged by an eighth of the text ascent. The furigana
     * baseline is offset from it by the text ascent plus a third of the furigana ascent.
     */
    public int drawQuestionText(final Canvas canvas, final int x, final int y, final int width, final int height) {
        final Question question = this.getQuestion();
        KanjiKakiQuestion kanjiKakiQuestion = (KanjiKakiQuestion)question;
        final int anaIchi = kanjiKakiQuestion.anaIchi;
        final String furigana = kanjiKakiQuestion.furigana;
        final int furiganaLocation = kanjiKakiQuestion.furiganaLocation;
        final int furiganaLength = kanjiKakiQuestion.furiganaLength;
        boolean isFuriganaExist = AppKitHelper.isNotEmpty(furigana);

        this.textPaint.setColor(this.normalColor);
        this.textPaint.setStyle(Style.STROKE);
        this.textPaint.setTextSize(this.textSize);

        if(isFuriganaExist) {
            this.furiganaPaint.setColor(this.normalColor);
            this.furiganaPaint.setStyle(Style.STROKE);
            // Furigana is drawn at half the question text size.
            this.furiganaPaint.setTextSize(this.textSize / 2);
        }

        // metrics
        TextMetrics furiganaMetrics = new TextMetrics(this.furiganaPaint, furigana);
        TextMetrics textMetrics = new TextMetrics(this.textPaint, question.getDescription());

        // Without furigana, its ascent does not shift the baseline.
        int furiganaAscent = isFuriganaExist ? furiganaMetrics.ascent : 0;
        int textAscent = textMetrics.ascent;

        // base line for text
        int baseline = y + (height + furiganaAscent + textAscent) / 2 - (textAscent / 8);
        int furiganaBaseline = baseline - textAscent + (furiganaAscent / 3);

        // before is everything ahead of the blank and after is everything behind it. text swaps
        // the blank's character for the answer and is used only for the average character width
        // further down. For "ABCD", anaIchi 1 gives before "A" and after "CD"; anaIchi 3, the last
        // index, gives an empty after.
        String before = kanjiKakiQuestion.anaIchi > 0 ? question.getDescription().substring(0, kanjiKakiQuestion.anaIchi) : "";
        String after = (kanjiKakiQuestion.anaIchi < question.getDescription().length() - 1) ? question.getDescription().substring(kanjiKakiQuestion.anaIchi + 1 , question.getDescription().length()) : "";
        String answer = question.getAnswer() != null ? question.getAnswer() : "";
        String text = before + answer + after;

        float beforeWidth = this.textPaint.measureText(before);
        float answerWidth = this.textPaint.measureText(question.getAnswer());
        float afterWidth = this.textPaint.measureText(after);
        float textWidth = beforeWidth + answerWidth + afterWidth;

        // adjust text to center
        float textX = x + (width - textWidth) / 2;

        float beforeX = textX;
        float answerX = beforeX + beforeWidth;
        float afterX = answerX + answerWidth;

        // draw before answer text
        canvas.drawText(before, beforeX, baseline, this.textPaint);

        // With show-answer on, the answer is drawn in red. Otherwise the player's input is black
        // when it equals the answer and red when it does not, and with no input the blank shows
        // the placeholder.
        String answerText;
        int textColor = normalColor;
        linePaint.setColor(normalColor);
        if (isShowAnswer()) {
            answerText = question.getAnswer();
            textColor = wrongColor;
        } else { // show pre entered
            if(userAnswer != null) {
                answerText = userAnswer;
                if(!userAnswer.equals(question.getAnswer()))
                    textColor = wrongColor;
            }
            else {
                answerText = "○"; // 空白箇所の説明出力
            }
        }
        this.textPaint.setColor(textColor);

        // draw answer text
        if (answerText.equals("○") ) {
            int radius = (int) (answerWidth/2 - circleInset);
            canvas.drawCircle(answerX + (answerWidth/2), baseline - (textAscent - radius)/2, radius,  linePaint);
        } else {
            canvas.drawText(answerText, answerX, baseline, this.textPaint);
        }

        // draw furigana
        this.textPaint.setColor(this.normalColor);
        // Both paints are reset to black because the answer branch may have left textPaint red,
        // and the after text is drawn with textPaint.
        this.furiganaPaint.setColor(this.normalColor);

        if(isFuriganaExist) {
            // Furigana goes in one of three places: over the blank alone when it starts at anaIchi
            // with length 1, centred over the whole box when furiganaLocation is -1, and otherwise
            // over furiganaLength characters starting at furiganaLocation.
            if(furiganaLocation == anaIchi && furiganaLength == 1) {
                float diff  = (answerWidth - furiganaMetrics.width)/2;
                float furiganaX = answerX + diff;
                canvas.drawText(furigana, furiganaX, furiganaBaseline, this.furiganaPaint);
            }
            else {
                // draw furigana entered
                if (furiganaLocation == -1) {
                    // 単語の一件目に振り仮名を表示させる
                    canvas.drawText(furigana, x + (width - furiganaMetrics.width)/2 , furiganaBaseline, this.furiganaPaint);
                } else {
                    // 選択した場所に表示させる
                    float unitWidth = textWidth / text.length();
                    // unitWidth is the average width per character of the assembled text. For
                    // example, a text width of 300 over 5 characters gives 60, so location 2 with
                    // length 2 starts at textX + 120 and the furigana is centred in a span 120
                    // wide.
                    float furiganaWidth = furiganaMetrics.width;
                    float diff = (unitWidth * (furiganaLength) - furiganaWidth) / 2;
                    float startPos = textX + (unitWidth * furiganaLocation);
                    float furiganaX = startPos + diff;
                    canvas.drawText(furigana, furiganaX, furiganaBaseline, this.furiganaPaint);
                }
            }
        }

        //draw after answer text
        if(kanjiKakiQuestion.anaIchi < question.getDescription().length() - 1)  {
            canvas.drawText(after, afterX, baseline, this.textPaint);
        }

        // The red underline runs from answerX to afterX, which is exactly the blank's width,
        // underlineOffset pixels below the baseline.
        int lineY = baseline + underlineOffset;
        linePaint.setColor(wrongColor);
        canvas.drawLine(answerX, lineY, afterX, lineY, linePaint);
        return (int)textX;
    }

    /**
     * Stores the player's character for the blank and schedules a redraw; null brings back the
     * placeholder circle.
     */
    @Override
    public void setCharacter(String inputChar) {
        this.userAnswer = inputChar;
        invalidate();
    }

    /**
     * Description-type questions use the description text size and all others use the word size,
     * scaled for small screens. The underline offset is one sixth of that size and the circle
     * inset one tenth, so a size of 60 gives 10 and 6.
     */
    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        this.textSize = question.getQuizCategory().getQuestionType().isDescription() ? this.descriptionTextSize : this.wordTextSize;
        this.textSize = QuizUtils.DisplayConfig.smallScreenScale(this.textSize);
        this.underlineOffset = this.textSize / 6;
        this.circleInset = this.textSize / 10;
    }
}
