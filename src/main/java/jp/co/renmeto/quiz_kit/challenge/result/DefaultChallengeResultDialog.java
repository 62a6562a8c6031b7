/*
 * Builds the default result dialog by making a fresh instance and letting the parent class put the
 * result arguments taken from the challenge activity into it.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;

public class DefaultChallengeResultDialog extends ChallengeResultDialog {

    public static DefaultChallengeResultDialog create(ChallengeActivity challengeActivity) {
        DefaultChallengeResultDialog dialog = new DefaultChallengeResultDialog();
        putResultArguments(dialog, challengeActivity);
        return dialog;
    }

}
