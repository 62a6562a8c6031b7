/*
 * Answer strategy for kanji writing questions. The answer text is the question's answer, the user
 * text is the raw input, and the explanation is the answer description. It always reports a
 * blank-fill question and never a description-answer or maru-batsu one.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class KanjiKakiChoiceDisplay implements AnswerStrategy {
    @Override
    public boolean shouldShowDescription() {
        return true;
    }

    @Override
    public String getAnswerText(Context context, UserChoice userChoice) {
        return userChoice.getQuestion().getAnswer();
    }

    @Override
    public boolean isBlankFill() {
        return true;
    }

    @Override
    public String getUserInputText(Context context, UserChoice choice) {
        return choice.getUserInput();
    }

    @Override
    public String getDescriptionText(Context context, UserChoice userChoice) {
        Question question = userChoice.getQuestion();
        return question.getAnswerDescription();
    }

    @Override
    public boolean isDescriptionAnswer(Context context, UserChoice choice) {
        return false;
    }

    @Override
    public boolean isMaruBatsu(Context context, UserChoice choice) {
        return false;
    }

    /**
     * Replaces every occurrence of description2 in the description with description2 in grey
     * followed by the answer in red. For description "ABC", description2 "B" and answer "X", the
     * result is A, a grey B, a red X, then C.
     */
    @Override
    public String formatResult(Context context, UserChoice choice) {
        Question question = choice.getQuestion();
        String description2 = question.getDescription2();
        String answer = question.getAnswer();

        String userInputFormat = "<font color='grey'>%s</font><font color='red'>%s</font>";
        String userInputText = String.format(userInputFormat, description2, answer);

        return question.getDescription().replace(description2, userInputText);
    }
}
