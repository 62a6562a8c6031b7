/*
 * Base LinearLayout for challenge content that keeps the screen state: the current question,
 * whether the answer and hint are shown, the play-sound flag and a bitmap cache. Setters store the
 * value and request a redraw, and the no-op hooks (applyChallenge, applyChallengeResult, reset,
 * refreshContent, styling setters) are overridden by subclasses as needed. setQuestion also clears
 * answer visibility and passes the question to the optional play-sound button. Subclasses must
 * implement drawContent, which the panel also calls with share=true to render a share image.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * Challengeのコンテンツ表示用基底クラス。
 */
public abstract class ChallengeLayout extends LinearLayout {

    //画面状態
    boolean playSoundEnabled = true;
    /**
     * Package-private, so other classes in this package can read or set these state fields
     * directly.
     */
    Question question;
    boolean showAnswer;
    boolean showHint;
    BitmapCache bitmapManager;

    private PlaySoundButton playSoundButton;

    public ChallengeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapCache getBitmapManager() {
        return bitmapManager;
    }

    public boolean isPlaySoundEnabled() {
        return playSoundEnabled;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    protected PlaySoundButton getPlaySoundButton() {
        return playSoundButton;
    }

    public Question getQuestion() {
        return question;
    }

    public void setBitmapManager(BitmapCache bitmapManager) {
        this.bitmapManager = bitmapManager;
    }

    public void setHasPlaySoundButton(boolean hasPlaySoundButton) {
        // Stores the flag in playSoundEnabled; no button is created or removed here.
        this.playSoundEnabled = hasPlaySoundButton;
    }

    protected void onShowAnswerChanged(boolean showAnswer) {
    }

    /**
     * The hook and invalidate run only when the value changes, so repeated calls with the same
     * value do nothing; a null argument fails when unboxed.
     */
    public void setIsShowAnswer(Boolean showAnswer) {
        if (this.showAnswer != showAnswer) {
            this.showAnswer = showAnswer;
            onShowAnswerChanged(showAnswer);
            this.invalidate();
        }
    }

    protected void onShowHintChanged(boolean showHint) {
    }

    public void setIsShowHint(Boolean showHint) {
        if (this.showHint != showHint) {
            this.showHint = showHint;
            onShowHintChanged(showHint);
            this.invalidate();
        }
    }

    protected void setPlaySoundButton(PlaySoundButton playSoundButton) {
        this.playSoundButton = playSoundButton;
    }

    /**
     * 問題情報を更新する。
     * @param question 問題情報
     */
    public void setQuestion(Question question) {
        this.question = question;
        // Clears the flag directly, so onShowAnswerChanged is not called when a new question
        // arrives.
        this.showAnswer = false;
        // The play-sound button exists only if a subclass set it through setPlaySoundButton.
        if (this.playSoundButton != null) {
            playSoundButton.setQuestionForDescription(question);
        }
        this.invalidate();
    }

    /**
     * @param challenge チャレンジ情報
     */
    public void applyChallengeResult(final Challenge challenge) {
    }

    /**
     * チャレンジ情報を適用する
     * @param challenge チャレンジ情報
     */
    public void applyChallenge(Challenge challenge) {
    }

    /**
     * 問題のクリア
     */
    public void reset() {}

    /**
     * コンテンツ要素の背景色を指定する
     * @param color
     */
    public void setContentBackgroundColor(int color) {}

    /**
     * チャレンジボタンのテキスト色を指定する
     * @param color
     */
    public void setTextColor(int color) {}

    /**
     * チャレンジボタンのテキストサイズを指定する
     * @param dimen
     */
    public void setTextSize(int dimen) {}

    /**
     * コンテンツを再読み込みする。
     */
    public void refreshContent() {
    }

    /**
     * コンテンツの描画を行う。
     * @param canvas 描画対象のカンバス
     * @param share 共有フラグ
     */
    public abstract void drawContent(Canvas canvas, boolean share);
}
