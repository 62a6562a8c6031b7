/*
 * Single shared placeholder button that wraps no Android Button.
 */
package jp.co.renmeto.quiz_kit.challenge;

public class NoButton extends ChallengeButton {

    public static final NoButton EMPTY = new NoButton();

    private NoButton() {
        super(null);
    }
}
