package jp.co.renmeto.quiz_kit.model.migration;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

/**
 * Maps quiz IDs of an older CSV to the current ones, so records saved under the old IDs are kept.
 */
public interface CSVIDMigration {

    /**
     * Tells whether this mapping applies to the given category.
     */
    boolean isValidFor(QuizCategory quizCategory);

    /**
     * The ID this quiz had in the older CSV.
     */
    String oldQuizID(Quiz quiz);
}
