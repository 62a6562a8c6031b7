/*
 * Records a user's pick in a multiple-choice question. It keeps the displayed position (index) and
 * the choice number, and the number selects both the AnswerKind and the choice text.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class MCUserChoice extends UserChoice {
    int mIndex; // 選択肢の位置
    int mNumber; // 回答の種類(○や×,A,B,C etc)に振られた添字

    public MCUserChoice(Question question, int index, int number) {
        // Takes the AnswerKind at position number in question.getAnswers(), so number must lie
        // within that array. With Question's default array, number 0 is MARU and numbers 1 to 9
        // are BATSU.
        this(question, question.getAnswers()[number], index, number);
    }

    public MCUserChoice(Question question, AnswerKind answerKind, int index, int number) {
        // The choice text may be null when number has no choice; getDescription handles that case.
        super(question, answerKind, QuizUtils.elementAtOrNull(question.getChoices(), number));

        mIndex = index;
        mNumber = number;
    }

    /**
     * A timeout records index 0 and number 0, but getDescription and getImagePath check for
     * TIMEOVER before returning choice data.
     */
    public static MCUserChoice createTimeoverChoice(Question timeoverQuestion) {
        return new MCUserChoice(timeoverQuestion, AnswerKind.TIMEOVER, 0, 0);
    }

    /**
     * Returns TimeOver for a timeout; otherwise it returns the choice text at mNumber, or an empty
     * string when there is none.
     */
    public String getDescription() {
        String choiceStr = QuizUtils.elementAtOrNull(getQuestion().getChoices(), mNumber);
        if (choiceStr == null) {
            choiceStr = "";
        }
        if (mAnswerKind == AnswerKind.TIMEOVER) {
            return "TimeOver";
        } else {
            return choiceStr;
        }
    }

    public String getImagePath() {
        String choiceStr = QuizUtils.elementAtOrNull(getQuestion().getChoiceImagePaths(), mNumber);
        if (choiceStr == null) {
            choiceStr = "";
        }
        if (mAnswerKind == AnswerKind.TIMEOVER) {
            return "";
        } else {
            return choiceStr;
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public int getNumber() {
        return mNumber;
    }
}
