package jp.co.renmeto.quiz_kit.model;

/**
 * Placeholder quiz of a category for rows that play no quiz (more apps, affiliated apps): no
 * questions, no records, and every navigation stays on it.
 */
public class NullQuiz extends Quiz {

    public NullQuiz(QuizCategory quizCategory) {
        super(quizCategory);
        // Empty strings rather than null, so readers of the ID, name and description always get
        // text.
        setID("");
        setName("");
        setDescription("");
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }

    @Override
    public boolean hasNextButton() {
        return false;
    }

    @Override
    public Quiz nextQuiz() {
        // Returning itself keeps next and previous on this placeholder, never null.
        return this;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }
}
