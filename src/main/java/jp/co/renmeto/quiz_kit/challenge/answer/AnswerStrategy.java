/*
 * Decides how an answer to a question is judged and shown: which answer mode applies and which
 * texts (result, correct answer, user input, description) are displayed for a user's choice.
 */
package jp.co.renmeto.quiz_kit.challenge.answer;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public interface AnswerStrategy {
    boolean isMaruBatsu(Context context, UserChoice userChoice);
    boolean shouldShowDescription();
    boolean isBlankFill();
    boolean isDescriptionAnswer(Context context, UserChoice userChoice);
    String formatResult(Context context, UserChoice userChoice);
    String getAnswerText(Context context, UserChoice userChoice);
    String getUserInputText(Context context, UserChoice userChoice);
    String getDescriptionText(Context context, UserChoice userChoice);
}
