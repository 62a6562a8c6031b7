/*
 * Answer strategy for written answers: it always reports a description answer and returns the raw
 * answer, the user's input and the answer description as they are. Whether the description is
 * shown is fixed at construction.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class DescriptionAnswerStrategy implements AnswerStrategy {

    private boolean showDescription;

    public DescriptionAnswerStrategy(Challenge challenge, boolean showDescription) {
        // The description is shown when the challenge has answer descriptions or when the caller
        // asks for it.
        this.showDescription = challenge.hasAnswerDescription() || showDescription;
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean shouldShowDescription() {
        return showDescription;
    }

    @Override
    public boolean isBlankFill() {
        return false;
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice userChoice) {
        // Always true here; a subclass overrides this.
        return true;
    }

    @Override
    public String formatResult(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerDescription();
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // Returns the user's typed text unchanged.
        return userChoice.getUserInput();
    }

    @Override
    public String getDescriptionText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerDescription();
    }
}
