/*
 * Single shared callback whose methods ignore all their arguments. The private constructor keeps
 * EMPTY as the only instance.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * Null Object。何もしない。
 */
public class NoOpListener implements ChallengeCallback {

    public static final NoOpListener EMPTY = new NoOpListener();

    private NoOpListener() {
    }

    @Override
    public void setChallenge(Challenge challenge) {
    }

    @Override
    public void onServiceSet(ChallengeService service) {
    }

    @Override
    public void onChoiceSelected(ChallengeService service, UserChoice choice) {
    }
}
