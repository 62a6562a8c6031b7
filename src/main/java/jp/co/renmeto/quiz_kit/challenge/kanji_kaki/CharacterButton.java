/*
 * A Button showing one character of a question sentence, tagged MARU when it is the character to
 * correct, that can draw a second, player-written character over its own text. showCharacter
 * resets it for each question, setSelected greys a selected MARU button, and setUserInputCharacter
 * stores the overlay and builds the paint that onDraw uses to draw it.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class CharacterButton extends Button {

    private String character;
    private AnswerKind answerKind;

    private String userInputCharacter;
    private Paint userInputPaint;

    public CharacterButton(Context context) {
        super(context);
        initStyle(context);
    }

    /**
     * Returns eight ninths of the value on small screens, using integer division: 90 gives 80 and
     * 100 gives 88. The same scaling is applied to the button text and to the grid cell size.
     */
    public static final int scaleForLayout(int value) {
        return QuizUtils.DisplayConfig.isSmallScreen ? value * 8 / 9 : value;
    }

    /**
     * The text size is set in raw pixels because the dimension is already resolved to pixels
     * before it is scaled.
     */
    public void initStyle(Context context) {
        if(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            this.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
        this.setPadding(0,0,0,0);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                scaleForLayout(
                         context.getResources().getDimensionPixelSize(
                        R.dimen.qk_challenge_goji_teisei_question_character_button_textSize)));
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Clearing userInputCharacter keeps an overlay from the previous question from showing on a
     * reused button.
     */
    public void showCharacter(String character, AnswerKind kind) {
        setEnabled(true);
        this.character = character;
        this.answerKind = kind;
        setText(character);
        setTextColor(Color.BLACK);
        if(kind == AnswerKind.MARU) {
            setBackgroundResource(R.drawable.qk_goji_teisei_character_button_correct_background);
        }
        else {
            setBackgroundResource(R.drawable.qk_goji_teisei_character_button_incorrect_background);
        }

        this.userInputCharacter = null;
    }

    public AnswerKind getAnswerKind() {
        return answerKind;
    }

    public String getCharacter() {
        return character;
    }

    String getUserInputCharacter() {
        return userInputCharacter;
    }

    /**
     * The paint's CENTER alignment centres the overlay horizontally. The baseline is shifted by
     * the midpoint of the font's top and bottom so the middle of the glyph meets the middle of the
     * canvas: with top -40, bottom 10 and height 100, the baseline is 50 + 15 = 65.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.userInputCharacter != null) {
            int textCenterX = canvas.getWidth() / 2;

            Paint.FontMetrics fontMetrics = this.userInputPaint.getFontMetrics();
            float centerY = canvas.getHeight() / 2;
            float halfFontHeight = (fontMetrics.bottom + fontMetrics.top) / 2;

            int textCenterY = (int)(centerY - halfFontHeight);
            canvas.drawText(this.userInputCharacter, textCenterX, textCenterY, this.userInputPaint);
        }
    }

    /**
     * Deselecting, or selecting a BATSU button, restores black text.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected && answerKind == AnswerKind.MARU) {
            setTextColor(Color.GRAY);
        }
        else {
            setTextColor(Color.BLACK);
        }
    }

    /**
     * The paint is built on the first call only and copies the button's text size at that moment.
     * Passing null clears the overlay on the next draw.
     */
    public synchronized void setUserInputCharacter(String character) {
        this.userInputCharacter = character;
        if(this.userInputPaint == null) {
            this.userInputPaint = new Paint();

            // TextSize
            this.userInputPaint.setTextSize(this.getTextSize());
            this.userInputPaint.setTextAlign(Paint.Align.CENTER);
            this.userInputPaint.setColor(Color.BLACK);
        }
        invalidate();
    }
}
