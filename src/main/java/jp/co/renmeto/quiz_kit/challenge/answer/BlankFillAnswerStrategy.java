/*
 * Answer strategy for fill-in-the-blank questions: it reports blank-fill mode, always asks for the
 * description, never shows user input, and builds the answer by putting the correct answer into
 * the blank of the question's second description.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class BlankFillAnswerStrategy implements AnswerStrategy {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static BlankFillAnswerStrategy instance = new BlankFillAnswerStrategy();

    private BlankFillAnswerStrategy() {
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean shouldShowDescription() {
        return true;
    }

    @Override
    public boolean isBlankFill() {
        return true;
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice userChoice) {
        // True only when the question has an answer description with text.
        return AppKitHelper.hasText(userChoice.getQuestion().getAnswerDescription());
    }

    @Override
    public String formatResult(Context context, UserChoice userChoice) {
        // With an answer description: answer label, filled answer, blank line, description;
        // without one: description, newline, raw answer.
        return AppKitHelper.hasText(userChoice.getQuestion().getAnswerDescription()) ?
                String.format(Locale.JAPAN, "%s%s\n\n%s", context.getResources().getString(R.string.qk_question_result_content_answer), getAnswerText(context, userChoice),
                        userChoice.getQuestion().getAnswerDescription()) :
                String.format(Locale.JAPAN, "%s\n%s", userChoice.getQuestion().getDescription(), userChoice.getQuestion().getAnswer());
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        // Replaces each "()" in description2; e.g. "The capital is ()" with answer "Paris" gives
        // "The capital is ( Paris )"; without description2 the raw answer is returned.
        return AppKitHelper.hasText(userChoice.getQuestion().getDescription2()) ? userChoice.getQuestion().getDescription2().replace("()",
                String.format(Locale.JAPAN, "( %s )", userChoice.getQuestion().getAnswer())) : userChoice.getQuestion().getAnswer();
    }

    @Override
    public String getUserInputText(Context context, UserChoice userChoice) {
        // Blank-fill results never show what the user typed.
        return "";
    }

    @Override
    public String getDescriptionText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswerDescription();
    }
}
