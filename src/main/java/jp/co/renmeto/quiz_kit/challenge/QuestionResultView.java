/*
 * Shows the mark after an answer on the challenge screen, with an optional next button and a
 * button that plays the question's result sound. bindAnswer picks the icon from the study-mode
 * flag, the correct flag set earlier through setCorrect, and the answer kind. With auto-hide on,
 * the icon is hidden one second after each answer. The sound button is created on the first
 * question that has a result sound and is reused after that.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuestionResultView extends ChallengeItem<ViewGroup> {

    private View nextButton;
    private ImageView resultIcon;
    private PlaySoundButton soundButton;
    private boolean showNextButton;
    private Handler handler;
    private Runnable hideIconTask;
    /**
     * Set through setCorrect before bindAnswer, which reads it to choose between the ok/ng
     * drawables and the plain maru, batsu or time-over marks.
     */
    private boolean correct;
    private boolean studyMode;

    public QuestionResultView(
            Context context,
            boolean studyMode,
            boolean showNextButton,
            boolean autoHideIcon) {
        this(
                context,
                R.layout.qk_challenge_icon_question_result_effect,
                studyMode,
                showNextButton,
                autoHideIcon);
    }

    public QuestionResultView(
            Context context,
            int layout,
            boolean studyMode,
            boolean showNextButton,
            boolean autoHideIcon) {

        super(context, layout);
        this.resultIcon = (ImageView)getView().findViewById(R.id.qk_challenge_question_result_icon);
        this.nextButton = getView().findViewById(R.id.qk_challenge_question_result_study_next_button);
        this.showNextButton = showNextButton;
        this.studyMode = studyMode;

        // handler and hideIconTask exist only with autoHideIcon, and bindAnswer checks
        // hideIconTask before it touches handler.
        if (autoHideIcon) {
            handler = new Handler();
            hideIconTask = new Runnable() {
                @Override
                public void run() {
                    resultIcon.setVisibility(View.INVISIBLE);
                }
            };
        }

        // bindAnswer also hides the button when showNextButton is off, and in the shown code only
        // setInteractive can make it visible again.
        if (!this.showNextButton) {
            nextButton.setVisibility(View.GONE);
        }
    }

    public ImageView getResultIcon() {
        return resultIcon;
    }

    @Override
    public void bindAnswer(Challenge challenge, AnswerKind choice) {
        if (hideIconTask != null) {
            // Removing the pending task first restarts the one-second countdown, so an earlier
            // answer's hide cannot cut the new icon short.
            handler.removeCallbacks(hideIconTask);
            handler.postDelayed(hideIconTask, 1000);
        }

        // In study mode, a MARU answer shows the ok drawable when correct is true and the plain
        // maru otherwise.
        if (studyMode) {
            if (choice == AnswerKind.MARU) {
                if (correct) {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok);
                }
                else {
                    resultIcon.setImageResource(R.drawable.qk_answer_maru);
                }
                resultIcon.setVisibility(View.VISIBLE);
            }
            else {
                // トレーニングモードで誤答の場合は何も表示しない
                resultIcon.setVisibility(View.INVISIBLE);
            }
        }
        else {
            // Outside study mode the icon is always shown. With correct true, MARU gets ok and
            // every other kind gets ng. With correct false, TIMEOVER has its own mark, and any
            // other non-MARU kind gets batsu.
            if (correct) {
                if (choice == AnswerKind.MARU) {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok);
                }
                else {
                    resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ng);
                }
            }
            else {
                if (choice == AnswerKind.MARU) {
                    resultIcon.setImageResource(R.drawable.qk_answer_maru);
                }
                else if (choice == AnswerKind.TIMEOVER) {
                    resultIcon.setImageResource(R.drawable.qk_answer_timeover);
                }
                else {
                    resultIcon.setImageResource(R.drawable.qk_answer_batsu);
                }
            }

            resultIcon.setVisibility(View.VISIBLE);
        }

        // The fade-in is attached rather than started, so it runs when the button is next drawn.
        // With the item disabled or the button turned off, the button is hidden instead.
        if (isEnabled() && showNextButton) {
            Animation fadeIn = AnimationUtils.loadAnimation(
                    getView().getContext(),
                    R.anim.qk_challenge_question_result_next_button);
            nextButton.setAnimation(fadeIn);
        }
        else {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindQuestion(Question question) {
        // A null question, or one with no result sound, changes nothing; an existing sound button
        // keeps its last question.
        if ((question != null) && question.hasQuestionResultSound()) {
            if (soundButton == null) {
                soundButton = new PlaySoundButton(getView().getContext());
                Resources res = getView().getContext().getResources();
                int size = res.getDimensionPixelSize(R.dimen.qk_button_size);
                // Sized by qk_button_size with qk_padding_m margins and placed bottom-aligned just
                // left of the next button. These rules take effect only when the root is a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.bottomMargin = res.getDimensionPixelSize(R.dimen.qk_padding_m);
                params.rightMargin = res.getDimensionPixelSize(
                        R.dimen.qk_padding_m);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(
                        RelativeLayout.LEFT_OF,
                        R.id.qk_challenge_question_result_study_next_button);
                soundButton.setLayoutParams(params);
                getView().addView(soundButton);
            }
            soundButton.setQuestionForQuestionResult(question);
        }
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * The next button serves as this item's view, so setInteractive shows or hides only that
     * button.
     */
    @Override
    public View createView() {
        return nextButton;
    }

    @Override
    public void setInteractive(boolean enabled) {
        // Disabling uses INVISIBLE, so the button keeps its space in the layout.
        createView().setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }
}
