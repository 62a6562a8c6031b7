package jp.co.renmeto.quiz_kit.model;

/**
 * How the input buttons of a typed answer are made: EASY offers only the answer's characters,
 * HARD the characters of every choice.
 */
public enum QuestionLevel {
    /**
     * EASY buttons come only from the answer's own characters, so they never include a character
     * that appears only in a wrong choice.
     */
    QUESTION_LEVEL_EASY,
    QUESTION_LEVEL_HARD
}
