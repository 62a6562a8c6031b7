/*
 * Shows the per-answer result panel of a survival challenge and its game-over sequence, built on
 * the drill question result view with a plain answer strategy. bindChoice writes the round
 * caption. scheduleProceed blinks that caption with sounds when the round has just advanced, and
 * otherwise defers to the superclass. bindChallenge runs the game-over drop and posts
 * notifyChanged four seconds later. onChallengeUpdated hides the game-over text again.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.challenge;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.qwerjk.better_text.MagicTextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.answer.PlainAnswerStrategy;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultView;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalChallengeResultView extends DrillQuestionResultView {

    /**
     * Counts repeats of the current round blink. It is reset before each blink so ticks fall on
     * every other repeat.
     */
    int roundTickCount = 0;

    TextView roundText;
    MagicTextView gameOverText;

    public SurvivalChallengeResultView(ChallengeActivity activity, ChallengeItem<?> item) {
        super(activity, R.layout.qk_challenge_survival_question_result, PlainAnswerStrategy.instance, item, 500, 0, false);
        roundText = (TextView) getContainer().findViewById(R.id.qk_challenge_survival_question_result_round);
        gameOverText = (MagicTextView) getContainer().findViewById(R.id.qk_challenge_survival_question_result_game_over);
        // A white outline 2 dp wide, converted to pixels, surrounds the game-over text.
        gameOverText.setStroke(QuizUtils.DisplayConfig.dpToPx(2), Color.WHITE);
    }

    /**
     * Held in a field, so every bindChallenge posts this same Runnable instance.
     */
    private Runnable hideRunnable = new Runnable() {
        public void run() {
            notifyChanged();
        }
    };

    /**
     * Game-over sequence: the text drops from one view height above into place over 3 s.
     * notifyChanged runs at 4 s, 1 s after the drop ends.
     */
    @Override
    public void bindChallenge(Challenge challenge) {
        // Binds with a null question, then marks the item selected and shows the container before
        // the result is hidden.
        bindQuestion(challenge, null);
        notifySelected();
        getContainer().setVisibility(View.VISIBLE);
        hideResult();

        // The start offset is minus the container's current height. A height of 0 leaves the text
        // in place with no visible drop.
        ObjectAnimator o = ObjectAnimator.ofFloat(gameOverText, View.TRANSLATION_Y, -getContainer().getHeight(), 0);
        o.setDuration(3000);
        o.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text becomes visible only once the drop starts. onChallengeUpdated hides it again.
                gameOverText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        o.start();

        getHost().postDelayed(hideRunnable, 4000);
    }

    @Override
    public void onChallengeUpdated(Challenge challenge) {
        gameOverText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindQuestion(Challenge challenge, Question q) {
        super.bindQuestion(challenge, q);
    }

    @Override
    public void bindChoice(Challenge challenge, UserChoice uc) {
        super.bindChoice(challenge, uc);

        String s = null;
        if (!challenge.isFinish()) {
            // A round above 1 with a round diff of 1 means a new round was just entered, e.g.
            // "ROUND 3\nReady?". Otherwise progress within the round is shown against a fixed 10,
            // e.g. "ROUND 2\n4 / 10".
            if (challenge.getStatus().round > 1 && challenge.getDiff().round == 1) {
                s = String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.getStatus().round);
            } else {
                s = String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.getStatus().round, challenge.getStatus().index, 10);
            }
        }
        // Once the challenge has finished, s stays null and the caption is cleared.
        roundText.setText(s);
    }

    @Override
    public void scheduleProceed(Challenge challenge, AnswerKind ak) {
        if (challenge.getDiff().round > 0 && !challenge.isFinish()) {
            // The alpha is reset to fully opaque so every blink starts from the same state.
            roundText.setAlpha(1.f);
            GR.getInstance().play(getHost(), R.raw.qk_challenge_level_up);

            ObjectAnimator roundAnimator = ObjectAnimator.ofFloat(roundText, View.ALPHA, 1.f, 0.6f);
            roundAnimator.setDuration(250);
            // With 5 repeats in REVERSE mode the animation runs six 250 ms legs (1.0 to 0.6 and
            // back), about 1.5 s. onAnimationRepeat fires five times, and the even-count test
            // plays ticks on counts 0, 2 and 4, three ticks in all.
            roundAnimator.setRepeatCount(5);
            roundAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            roundTickCount = 0;
            roundAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (roundTickCount % 2 == 0) {
                        GR.getInstance().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
                    }
                    roundTickCount = roundTickCount + 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on only after the whole blink has played, in place of the superclass
                    // scheduling.
                    proceed();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

            roundAnimator.start();
        } else {
            super.scheduleProceed(challenge, ak);
        }
    }

    @Override
    public void proceed() {
        super.proceed();
    }

}
