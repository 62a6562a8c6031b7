/*
 * Shows how a drill answer turned out, with an optional description panel. bindQuestion hides the
 * result and blanks the section. bindChoice reveals the result and fills in the description, then
 * either schedules proceed() or waits for a tap on the result view. proceed() drops the tap
 * handler, resets and hides the views, and reports the section as shown, while disableClick()
 * picks auto or tap mode from delayMillis.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.AnswerResultView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.challenge.ChallengeViewHolder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * ドリル問題の結果用ビュー
 *
 */
@SuppressWarnings("WeakerAccess")
public class DrillQuestionResultView extends ChallengeSection {
    /**
     * Decides whether a description panel is created, and is handed to that panel.
     */
    AnswerStrategy drillDecision;
    /**
     * Null when the strategy shows no description; every use checks for null.
     */
    ChallengeViewHolder answerView;
    ChallengeItem<?> resultView;

    /**
     * Delay in milliseconds before moving on; 100 or more also turns on auto-advance with taps
     * blocked.
     */
    int delayMillis;
    boolean autoMode;

    /**
     * Extra delay that scheduleProceed adds only when the answer is MARU.
     */
    int waitMillis;

    /**
     * Created with the no-argument constructor, so it posts proceed() to the looper of the thread
     * that built this view.
     */
    Handler handler = new Handler();

    public DrillQuestionResultView(ChallengeActivity host, int layoutId,
                                    AnswerStrategy drillDecision,
                                    ChallengeItem<?> resultView,
                                    int delayMillis,
                                    int waitMillis,
                                    boolean autoMode) {
        super(host, layoutId);

        this.drillDecision = drillDecision;
        this.resultView = resultView;

        this.delayMillis = delayMillis;
        this.waitMillis = waitMillis;

        this.autoMode = autoMode;

        LinearLayout resultMainView = (LinearLayout) getContainer().findViewById(R.id.qk_challenge_question_result_main);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);

        // Index 0 places the result view first; a height of 0 with weight 1 lets it take the space
        // the layout leaves over.
        resultMainView.addView(this.resultView.getView(), 0, layoutParams);

        if (drillDecision.shouldShowDescription()) {
            answerView = createAnswerView(host, resultMainView);
        }

        // In auto mode the result view is made non-interactive, and a touch listener that always
        // returns true swallows every touch on the container, so only the scheduled proceed() can
        // move on.
        this.resultView.setInteractive(disableClick() ? false : true);
        if (disableClick()) {
            getContainer().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            getContainer().setBackgroundColor(ContextCompat.getColor(host, R.color.qk_challenge_question_result_auto_blackout_background));
        }
    }

    public DrillQuestionResultView(ChallengeActivity host,
                                   AnswerStrategy drillDecision,
                                   ChallengeItem<?> resultView) {
        // With a description the delay is 0, so the user taps to move on; without one it is 800,
        // which turns on auto mode and moves on 800 ms after the answer.
        this(host,
             R.layout.qk_challenge_drill_question_result,
             drillDecision,
             resultView,
             drillDecision.shouldShowDescription() ? 0 : 800,
             0,
             false);
    }

    /**
     * Passing a null listener removes the tap handler; in auto mode nothing is changed, because
     * the container already blocks touches.
     */
    private void setOnClickEnabled(boolean enable){
        if (!disableClick() && resultView.createView() != null) {
            View.OnClickListener listener = null;
            if (enable) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proceed();
                    }
                };
            }
            resultView.createView().setOnClickListener(listener);
        }
    }

    private void showAnswerResult(Challenge challenge, AnswerKind answer) {
        resultView.bindAnswer(challenge, answer);
        resultView.getView().setVisibility(View.VISIBLE);

        if (answerView != null) {
            answerView.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the AnswerResultView for the answer description inside
     * the given container.
     *
     * @param host the host activity
     * @param container the container to append the new view to
     *
     * @return the new AnswerResultView
     */
    protected ChallengeViewHolder createAnswerView(Context host, ViewGroup container) {
        LayoutInflater li = LayoutInflater.from(host);
        // With a non-null root, inflate attaches the layout to container and returns container
        // itself, so the ids below are looked up across the whole result container.
        ViewGroup answerView = (ViewGroup) li.inflate(R.layout.qk_challenge_answer,
                container);

        AnswerResultView ret = new AnswerResultView(answerView,
                R.id.qk_challenge_answer_description,
                R.id.qk_challenge_answer_description_text,
                R.id.qk_challenge_answer_description_image,
                drillDecision);
        ret.setWeight(0.5f);
        return ret;
    }

    @Override
    public void bindChallenge(Challenge challenge)
    {
        // bindQuestion with a null question hides the result and blanks the container before the
        // section is marked selected and made visible again with the result still hidden.
        bindQuestion(challenge, null);
        notifySelected();
        getContainer().setVisibility(View.VISIBLE);
        hideResult();
        notifyChanged();
    }


    public void scheduleProceed(final Challenge challenge, final AnswerKind answer) {
        // For example, delayMillis 500 and waitMillis 300 give 800 ms for MARU and 500 ms for
        // BATSU.
        int delay = delayMillis + (answer == AnswerKind.MARU ? waitMillis : 0);
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    proceed();
                }
            }, delay);
    }

    @Override
    public void bindQuestion(Challenge challenge, Question question) {
        hideResult();
        // INVISIBLE rather than GONE keeps the section's space in the layout while it is hidden.
        getContainer().setVisibility(View.INVISIBLE);
        resultView.bindQuestion(question);
    }

    @Override
    public void bindChoice(Challenge challenge, UserChoice choice) {
        showAnswerResult(challenge, choice.getAnswerKind());

        if (answerView != null) {
            answerView.bind(challenge, choice);
        }

        getContainer().setVisibility(View.VISIBLE);

        // Auto mode schedules proceed(); otherwise the result view waits for a tap.
        if (disableClick()) {
            scheduleProceed(challenge, choice.getAnswerKind());
        } else {
            setOnClickEnabled(true);
        }
    }

    boolean disableClick() {
      return delayMillis >= 100;
    }

    public void proceed() {
        // Removing the tap handler first keeps a second tap from calling proceed() again while the
        // section is being hidden.
        setOnClickEnabled(false);
        if (answerView != null) {
            answerView.reset();
        }
        hideResult();
        notifyShown();
    }

    protected void hideResult()
    {
        resultView.getView().setVisibility(View.INVISIBLE);
        if (answerView != null) {
            answerView.getView().setVisibility(View.INVISIBLE);
        }
    }
}
