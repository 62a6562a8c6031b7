/*
 * Base for challenge-screen buttons. It wraps an Android Button and remembers the current question
 * so click handlers can build answers for it. Its timer-listener callbacks are empty, and
 * subclasses override the ones they need.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.model.question.Question;

public abstract class ChallengeButton implements ChallengeTimer.ChallengeTimerListener {
    private Question question;
    private Button button;

    public ChallengeButton(Button button) {
        this.button = button;
    }

    /**
     * Set for each question; subclasses read it back in their click handlers through getQuestion.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    protected Button getButton() {
        return button;
    }

    public Question getQuestion() {
        return question;
    }

    @Override
    public void onStart(ChallengeTimer timer) {
    }

    @Override
    public void onTick(
            ChallengeTimer timer,
            long elapsedMillis,
            long remainingMillis) {
    }

    @Override
    public void onStop(ChallengeTimer timer) {
    }
}
