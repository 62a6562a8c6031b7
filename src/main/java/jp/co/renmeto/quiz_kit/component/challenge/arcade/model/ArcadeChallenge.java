/*
 * Runs an arcade session over every question of one category in rounds of five, resuming from
 * progress saved in the category's arcade parameters. The constructor rebuilds the status from
 * those saved counts. Each addUserChoice call records the change for that one answer in diff, adds
 * it to status, and starts a new round after every fifth answer. calculateResult, which
 * pauseChallenge also calls, writes status back into the parameters, so a later nextChallenge or
 * retryChallenge resumes from that point.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeChallengeService;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class ArcadeChallenge implements Challenge {
    /**
     * Time of the last answer, or of construction before any answer; addUserChoice measures each
     * answer's elapsed time from here.
     */
    private long lastTimeMillis;
    int challengeTime;
    ChallengeStatus status;
    QuizCategory quizCategory;
    /**
     * Holds only the changes made by the latest answer, for callers that read getDiff.
     */
    ChallengeStatus diff;
    ChallengeResult result;
    int totalRounds;

    public int getTotalRounds() {
        return totalRounds;
    }

    public ArcadeChallenge(QuizCategory quizCategory) {
        this.quizCategory = quizCategory;

        status = new ChallengeStatus();
        diff = new ChallengeStatus();
        challengeTime = quizCategory.getChallengeTime();
        status.time = quizCategory.getParams().getArcade().getPassedTime();
        // A saved count of 12 answers gives index 2 within round 3, because 12 % 5 = 2 and 12 / 5
        // + 1 = 3.
        status.index = quizCategory.getParams().getArcade().getUserChoicesCount() % 5;
        status.round = quizCategory.getParams().getArcade().getUserChoicesCount() / 5 + 1;
        status.userChoicesCount = quizCategory.getParams().getArcade().getUserChoicesCount();
        status.maruCount = quizCategory.getParams().getArcade().getMaruQuestionsCount();
        // A partial last group still counts as a round: 12 questions give ceil(2.4) = 3 rounds.
        totalRounds = (int)Math.ceil(quizCategory.getQuestionsCount() / 5.0);
        lastTimeMillis = System.currentTimeMillis();
    }

    @Override
    public boolean is2Taku() {
        return quizCategory.getQuestions().is2Taku();
    }

    @Override
    public boolean hasSoundPath() {
        return quizCategory.getQuestions().hasSoundPath();
    }

    @Override
    public ChallengeService buildChallengeService() {
        return new ArcadeChallengeService(this);
    }

    @Override
    public void addAnsweringMillTime(long millTime) {
    }

    @Override
    public void addUserChoice(UserChoice userChoice) {
        // Cleared first so that round, and maruCount on a wrong answer, do not carry over from the
        // previous answer.
        diff.clear();
        diff.userChoicesCount = 1;
        diff.index = 1;
        if (userChoice.getAnswerKind() == AnswerKind.MARU) {
            diff.maruCount = 1;
        }
        long nowMillis = System.currentTimeMillis();
        diff.time = System.currentTimeMillis() - lastTimeMillis;
        lastTimeMillis = nowMillis;

        status.userChoicesCount += diff.userChoicesCount;
        status.maruCount += diff.maruCount;
        status.index += diff.index;
        status.time += diff.time;

        // On the fifth answer of a round the index goes from 4 to 5 and is reset to 0 here.
        // diff.index becomes 1 - 5 = -4 so that diff still shows the net change from 4 to 0.
        if (status.index == getAnswerCount()) {
            status.index = 0;
            diff.index = 1 - getAnswerCount();
            diff.round = 1;
            status.round = status.round + diff.round;
        }
    }

    @Override
    public void calculateResult() {
        result = quizCategory.getParams().getArcade().updateScore(status);
    }

    @Override
    public boolean canChallenge() {
        return !isFinish();
    }

    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isSkipped) {
        return isOK && !isSkipped ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    @Override
    public int getAnswerCount() {
        return 5;
    }

    @Override
    public String getChallengeID() {
        return "arcade/" + quizCategory.getID();
    }

    @Override
    public String getChallengeResultID() {
        return getChallengeID();
    }

    @Override
    public int getChallengeTime() {
        return challengeTime;
    }

    @Override
    public Question getCurrentQuestion() {
        // The total number of answers is also the position of the next question in the category's
        // list.
        return quizCategory.getQuestions().get(status.userChoicesCount);
    }

    @Override
    public ChallengeStatus getDiff() {
        return diff;
    }

    @Override
    public int getLeftQuestionsCount() {
        // Answers left in the current round of five.
        return getAnswerCount() - getStatus().index;
    }

    @Override
    public QuizCategory getQuizCategory() {
        return quizCategory;
    }

    @Override
    public ChallengeResult getResult() {
        return result;
    }

    @Override
    public ChallengeStatus getStatus() {
        return status;
    }

    /**
     * A list created empty and shared by every instance, so no individual answers are kept.
     */
    static final List<UserChoice> userChoices = new ArrayList<>(0);
    @Override
    public List<UserChoice> getUserChoices() {
        return userChoices;
    }

    @Override
    public void goNext() {
        // nothing to do
    }

    @Override
    public boolean hasAnswerDescription() {
        return quizCategory.getQuestions().hasAnswerDescription();
    }

    @Override
    public boolean isFinish() {
        // The session ends once every question in the category has been answered; canChallenge is
        // the negation.
        return status.userChoicesCount == quizCategory.getQuestionsCount();
    }

    @Override
    public boolean isFirstQuestion() {
        return getStatus().index == 0 && getStatus().round == 1;
    }

    @Override
    public boolean isLastQuestion() {
        // A reference comparison between the category's last question and the current one.
        return quizCategory.getQuestions().getLast() == getCurrentQuestion();
    }

    @Override
    public boolean isMaruBatsu() {
        return quizCategory.getQuestions().isMaruBatsu();
    }

    @Override
    public Challenge nextChallenge() {
        // A fresh instance reads the saved parameters again, so it continues from what
        // calculateResult last stored.
        return new ArcadeChallenge(quizCategory);
    }

    @Override
    public void pauseChallenge() {
        // Pausing saves the progress so far into the category's parameters.
        calculateResult();
    }

    @Override
    public Challenge retryChallenge() {
        return new ArcadeChallenge(quizCategory);
    }

    @Override
    public boolean isLastChallenge() {
        return false;
    }
}
