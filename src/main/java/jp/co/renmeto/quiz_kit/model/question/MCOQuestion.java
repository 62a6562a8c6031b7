/*
 * Multiple-choice question that computes each choice's AnswerKind once at construction. Each
 * choice goes through answerForString, so a choice equal to the normalized answer gets MARU and
 * every other choice gets BATSU. It also reports non-random choices.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class MCOQuestion extends Question {

    AnswerKind[] mAnswers = null;

    public MCOQuestion(String[] elements) {
        super(elements);
        mAnswers = new AnswerKind[getChoices().length];
        for (int index = 0; index < mAnswers.length; index++) {
            mAnswers[index] = answerForString(getChoices()[index]);
        }
    }

    @Override
    public AnswerKind[] getAnswers() {
        return mAnswers;
    }

    @Override
    public boolean isRandomChoices() {
        return false;
    }
}
