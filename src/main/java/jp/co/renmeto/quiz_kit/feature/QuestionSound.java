package jp.co.renmeto.quiz_kit.feature;

import jp.co.renmeto.quiz_kit.QuizAppState;

public class QuestionSound {
    /**
     * Answers whether the first question has a sound file; false when there are no questions.
     */
    public static final boolean checkQuestionSound() {
        /* 出題音声ファイルが存在するか確かめておく。
         * すべて出題or不出題の扱い。
         * 最初の問題で音声ファイルの有無を確認。
         */
        if (QuizAppState.getInstance().getModel().getQuestions().size() > 0) {
            return QuizAppState.getInstance().getModel().getQuestion(0).hasQuestionResultSound();
        }
        return false;
    }
}
