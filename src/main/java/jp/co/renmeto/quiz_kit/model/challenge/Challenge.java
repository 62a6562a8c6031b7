/*
 * Declares what a running quiz challenge exposes: its current question and category, a
 * ChallengeStatus and a second ChallengeStatus from getDiff, a ChallengeResult, and the challenge
 * and result IDs. Callers record each UserChoice and elapsed answer time, then advance with
 * goNext, pause, or ask for a following or retried Challenge. Question-level queries cover the
 * choice format, answer counts, remaining questions and timing.
 */
package jp.co.renmeto.quiz_kit.model.challenge;

import java.util.List;

import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * Challenge interface
 */
public interface Challenge {
    // Question
    public Question getCurrentQuestion();

    /*
        // Challenge
    */
    public QuizCategory getQuizCategory();

    public ChallengeStatus getStatus();

    public ChallengeStatus getDiff();

    public ChallengeResult getResult();

    public String getChallengeID();

    public String getChallengeResultID();

    /*
        // State, Information
     */
    public boolean isLastQuestion();

    public boolean isLastChallenge();

    public boolean isFinish();

    public boolean canChallenge();


    /*
        // Actions
     */
    public void addUserChoice(UserChoice userChoice);

    public ChallengeService buildChallengeService();

    public void calculateResult();

    public void addAnsweringMillTime(long diffTime);

    public void goNext();

    public void pauseChallenge();

    public Challenge nextChallenge();

    public Challenge retryChallenge();

    // Question
    public boolean isMaruBatsu();

    public boolean is2Taku();

    public boolean hasAnswerDescription();

    public boolean hasSoundPath();

    public boolean isFirstQuestion();

    public List<UserChoice> getUserChoices();

    public int getAnswerCount();

    /**
     * Returns an AnswerKind from a boolean correctness flag and a randomChoices flag; how the two
     * combine is left to each implementation.
     */
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean randomChoices);

    public int getChallengeTime();

    public int getLeftQuestionsCount();
}
