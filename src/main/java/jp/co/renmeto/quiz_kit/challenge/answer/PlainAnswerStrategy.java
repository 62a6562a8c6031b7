/*
 * Answer strategy for plain questions: every mode flag is false and each text is returned as
 * stored, with the answer description used as the result.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class PlainAnswerStrategy implements AnswerStrategy {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static PlainAnswerStrategy instance = new PlainAnswerStrategy();

    private PlainAnswerStrategy() {
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean shouldShowDescription() {
        return false;
    }

    @Override
    public boolean isBlankFill() {
        return false;
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public String formatResult(Context context, UserChoice userChoice) {
        // The result is the answer description alone, with no labels or answer text added.
        return userChoice.getQuestion().getAnswerDescription();
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        return userChoice.getUserInput();
    }

    @Override
    public String getDescriptionText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerDescription();
    }
}
