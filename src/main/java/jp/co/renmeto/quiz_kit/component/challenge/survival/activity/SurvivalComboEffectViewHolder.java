/*
 * Wraps an existing answer effect holder so that a combo count can pop up over it. A FrameLayout
 * stacks the wrapped view and a combo text view, both filling the frame; the text is added second,
 * so it draws on top. bindAnswer first lets the wrapped holder show its effect. Then, when the
 * combo is above one, it fades and scales the text in and hides it again when the animation ends.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qwerjk.better_text.MagicTextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * クイズエフェクトの上にコンボ表示を出すためにラップする
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalComboEffectViewHolder extends ChallengeItem<ViewGroup> {
    ChallengeItem<?> wrappedViewHolder;
    MagicTextView comboText;

    public SurvivalComboEffectViewHolder(Context context,
                                         ChallengeItem<?> questionEffectViewHolder) {
        super(new FrameLayout(context));
        this.wrappedViewHolder = questionEffectViewHolder;
        wrappedViewHolder.setEnabled(false);
        this.comboText = new MagicTextView(context);
        this.comboText.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color));
        this.comboText.setGravity(Gravity.CENTER);
        this.comboText.setStroke(QuizUtils.DisplayConfig.dpToPx(2), Color.WHITE);
        this.comboText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize));
        // The app's challenge typeface is applied only when one is set; otherwise the text keeps
        // its default face.
        if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            this.comboText.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
        this.getView().addView(this.wrappedViewHolder.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.getView().addView(this.comboText,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The text starts hidden, so only the wrapped effect shows until a combo happens.
        this.comboText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindQuestion(Question question) {
    }

    @Override
    public void setInteractive(boolean enabled) {
        // This shows or hides the view from the wrapped holder's createView, not this holder's
        // frame, and a null view is skipped.
        if (this.createView() != null) {
            this.createView().setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void bindAnswer(Challenge challenge, AnswerKind kind) {
        wrappedViewHolder.bindAnswer(challenge, kind);
        // A combo of 0 or 1 shows nothing. A multiple of 10 grows larger: combo 20 shows
        // "20combo!" scaled from 0.5 to 1.7, while combo 7 scales from 0.5 to 1.4. In both cases
        // alpha goes from 0 to 1 over 300 ms.
        if (challenge.getStatus().combo > 1) {
            final boolean isBig = challenge.getStatus().combo % 10 == 0;

            comboText.setVisibility(View.VISIBLE);
            comboText.setText(String.format("%dcombo!", challenge.getStatus().combo));
            // The text color follows the category style's base color, so it changes with each
            // category.
            comboText.setTextColor(challenge.getQuizCategory().getQKStyle().getBaseColor(getView().getContext()));
            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
            PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, isBig ? 1.7f : 1.4f);
            PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, isBig ? 1.7f : 1.4f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(comboText, p1, p2, p3);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // Hiding the text at the end keeps it invisible until the next combo; a cancel
                    // leaves it as it is.
                    comboText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            anim.setDuration(300).start();
        }

    }

    @Override
    public View createView() {
        // Delegates to the wrapped holder, so callers of createView get the wrapped view, not the
        // frame that also holds the combo text.
        return wrappedViewHolder.createView();
    }

}
