/*
 * A ten-question test drawn at random from a study object, which can be a single category or a
 * whole subject. Each call to getChallengeQuestions draws a new set. prevQuiz, nextQuiz and
 * sameQuiz all return this instance, so next and retry repeat the same test with new questions.
 * Question statuses are not recorded.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class TestQuiz extends Quiz {
    private String shortName;
    private StudyObject studyObject;

    public final int questionCount = 10;
    public final int randomThreshold = 20;

    protected TestQuiz(StudyObject studyObject, QuizCategory studyTarget, Context context) {
        super(studyTarget);

        this.studyObject = studyObject;

        // The ID is built from the study object's ID, so there is one test ID per study object.
        setID(String.format("TEST_QUIZ_%s", studyObject.getID()));
        setAnswerCount(questionCount);

        // Two labels are read from resources: a short name and the full name.
        shortName = context.getString(R.string.qk_study_object_test_quiz_br);
        setName(context.getString(R.string.qk_study_object_test_quiz));
        setDescription("");
        setQuestions(Collections.<Question>emptyList());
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
    public String getShortName() {
        return shortName;
    }

    @Override
    public Quiz prevQuiz() {
        return this;
    }

    @Override
    public Quiz nextQuiz() {
        return this;
    }

    @Override
    public Quiz sameQuiz() {
        return this;
    }

    @Override
    public List<Question> getChallengeQuestions() {
        ArrayList<Question> challengeQuestions = new ArrayList<>(questionCount);
        // Below 20 questions duplicates are allowed. Otherwise the loop below rejects any question
        // whose ID has already been drawn and keeps drawing until it has 10.
        if (studyObject.getQuestionsCount() < randomThreshold) {
            // too few questions to pick distinct ones, so duplicates are allowed
            for (int i = 0; i < questionCount; ++i) {
                challengeQuestions.add(studyObject.getQuestionAtRandom());
            }
        } else {
            while (challengeQuestions.size() < questionCount) {
                Question newQuestion = studyObject.getQuestionAtRandom();
                boolean isOK = true;
                for (Question question: challengeQuestions) {
                    if (newQuestion.getID().equals(question.getID())) {
                        isOK = false;
                        break;
                    }
                }
                if (isOK) {
                    challengeQuestions.add(newQuestion);
                }
            }
        }
        return challengeQuestions;
    }
}
