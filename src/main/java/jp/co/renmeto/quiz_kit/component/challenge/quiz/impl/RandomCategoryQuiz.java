/*
 * A single shared quick-start quiz of five questions whose question statuses are not recorded.
 * Each call to getChallengeQuestions picks a random category and switches the quiz to it before
 * drawing five random questions. QuizChallenge therefore draws the questions before reading the
 * quiz's category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class RandomCategoryQuiz extends Quiz {
    public final static RandomCategoryQuiz INSTANCE = new RandomCategoryQuiz();

    private RandomCategoryQuiz() {
        // A category is picked at class initialisation and replaced on each draw.
        super(QuizAppState.getInstance().getModel().getQuizCategoryAtRandom());
        setID("");
        setName("");
        setDescription("");
        setQuestions(Collections.<Question>emptyList());
        setAnswerCount(5);
    }

    @Override
    public String getName() {
        return "クイックスタート";
    }

    @Override
    public boolean isRecordQuestionStatus() {
        return false;
    }

    @Override
    public List<Question> getChallengeQuestions() {
        setQuizCategory(QuizAppState.getInstance().getModel().getQuizCategoryAtRandom());
        return getQuizCategory().getQuestions().getRandomQuestions(getAnswerCount());
    }
}
