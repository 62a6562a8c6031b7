/*
 * Runs one attempt at a Quiz. The constructor draws the questions, and the caller then calls
 * addUserChoice and goNext for each question and calculateResult once at the end. calculateResult
 * turns the answers into a score from 0 to 100 and a level. It also marks questions as cleared or
 * challenged, updates records and reports an award certificate acquired during the run.
 * nextChallenge and retryChallenge build new challenges through the app type.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.service.QuizChallengeService;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class QuizChallenge implements Challenge {
	
	static Random random = new Random();
	Quiz quiz;
	QuizCategory quizCategory;
	int answerCount;
	List<UserChoice> userChoices;
	List<Question> challengeQuestions;
	ChallengeStatus status;
	ChallengeStatus diff;
	ChallengeResult result;
    /**
     * チャレンジタイム。0 の場合、記録という概念が無いチャレンジ
     */
    int challengeTime;
    /**
     * Captured at construction so that calculateResult reports a certificate only if it was
     * acquired during this run.
     */
    private boolean awardAcquiredAtStart;

	public QuizChallenge(Quiz quiz) {
		this.quiz = quiz;
		// Drawn first: a quick-start quiz picks its category while drawing its questions.
		challengeQuestions = quiz.getChallengeQuestions();
		this.quizCategory = quiz.getQuizCategory();
		status = new ChallengeStatus();		
		answerCount = this.quiz.getAnswerCount();
		userChoices = new ArrayList<>(answerCount);		
        challengeTime = this.quiz.getQuizCategory().getChallengeTime();
        awardAcquiredAtStart = isAwardAcquired();
    }

    @Override
    public boolean is2Taku() {
        return quizCategory.getQuestions().is2Taku();
    }

    @Override
    public boolean hasSoundPath() {
        return quizCategory.getQuestions().hasSoundPath();
    }

	public boolean isAwardAcquired() {
		AwardCertificate awardCertificate = QuizAppState.getInstance().getModel().getAwardCertificate();
		return awardCertificate != null && awardCertificate.isAcquired();
	}

	@Override
	public void addAnsweringMillTime(long millTime) {
		// Elapsed time is supplied by the caller and added up here.
		status.time += millTime;
	}

	@Override
	public ChallengeService buildChallengeService() {
		return new QuizChallengeService(this);
	}

	public AwardCertificate getAwardCertificate() {
		return QuizAppState.getInstance().getModel().getAwardCertificate();
	}

	/**
	 * Points gained in this challenge: each correct answer earns the category's question score.
	 */
	public int getScore() {
		return status.maruCount * quizCategory.getQuestionScore();
	}

	public Quiz getQuiz() {
		return quiz;
	}

	@Override
	public void addUserChoice(UserChoice userChoice) {
		userChoices.add(userChoice);

		if (userChoice.getAnswerKind() == AnswerKind.MARU) {
			// combo counts consecutive correct answers; any other kind of answer resets it to 0.
			status.combo++;
			status.maruCount++;
		} else {
			status.combo = 0;
		}
	}

	@Override
	public void calculateResult() {
		// The result is computed once, and only after at least one answer. Later calls return
		// without changing anything.
		if (result == null && userChoices.size() != 0) {
	        result = new ChallengeResult();

	        // Each answer is worth a share of 100, chosen by its kind's int value. Value 0 earns 2
	        // * delta, value 1 earns delta and any other value earns 0. With 10 answers delta is
	        // 5, so ten answers of value 0 score 100.
	        float delta = 100.0f / (answerCount * 2.0f);

	        float[] score = new float[] {delta*2, delta, 0, 0};
	        int[] counter = new int[] {0, 0, 0, 0};

            boolean    statusChanged = false;
            // A change to the bookmarks alone is enough to trigger the status update below.
            statusChanged = (quizCategory.getBookmarks().isUpdated());
            float totalPoints = 0.0f;
	        for (UserChoice userChoice: userChoices) {
	            float points = score[userChoice.getAnswerKind().getIntValue()];
	            totalPoints += points;
	            ++counter[userChoice.getAnswerKind().getIntValue()];
	            // Questions are marked only when the quiz records question status.
	            if (getQuiz().isRecordQuestionStatus()) {
		            Question    question = userChoice.getQuestion();
	                if (userChoice.getAnswerKind() == AnswerKind.MARU) {
	                    if (!question.isCleared()) {
	                    	question.isCleared(true);
	                        statusChanged = true;
	                    }
	                }
	                if (!question.isChallenged()) {
	                	question.isChallenged(true);
	                    statusChanged = true;
	                }
	            }
            }
	        // Rounding up can push the float total past 100, so the next lines cap it at maxScore.
	        status.point = (int)Math.ceil(totalPoints);
	        result.minScore = 0;
	        result.maxScore = 100;
	        status.point = Math.min(result.maxScore, status.point);
	        result.score = status.point;
	        result.maruCount = status.maruCount;
	        // For example, 75 points falls in level 3. Only a full 100 reaches level 5 and counts
	        // as a clear.
	        if (status.point < 20) {
	        	result.level = 0;
	        } else if (status.point < 30) {
	        	result.level = 1;
	        } else if (status.point < 60) {
	        	result.level = 2;
	        } else if (status.point < 80) {
	        	result.level = 3;
	        } else if (status.point < 100) {
	        	result.level = 4;
	        } else {
	        	result.level = 5;
	        	result.isClear = true;
	            quiz.addMantenCount();
	            // A time record applies only when the challenge has a challenge time. The short
	            // circuit skips updateRecordMillTime when the time is 0.
	            result.isNewRecordTime = challengeTime > 0 && quiz.updateRecordMillTime(status.time);
	            result.recordTime = status.time;
            	statusChanged = true;
	        }
            result.statusChanged = statusChanged;
            // The category and quiz are updated only when something changed.
            if (statusChanged) {
                quizCategory.updateStatus();
                quiz.updateStatus();
            }
            if (!awardAcquiredAtStart) {
            	if (isAwardAcquired()) {
            		result.awardCertificate = getAwardCertificate();
            	}
            }
		}
	}

	@Override
	public boolean canChallenge() {
		return challengeQuestions.size() > 0;
	}

    @Override
    public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isSkipped) {
        return isOK && !isSkipped ? AnswerKind.MARU : AnswerKind.BATSU;
    }

    @Override
	public int getAnswerCount() {
		return answerCount;
	}

	@Override
	public String getChallengeID() {
		return "quiz/" + quiz.getID();
	}

	@Override
	public String getChallengeResultID() {
		if (result != null) {
			// After scoring, the ID includes the score, for example "quiz/<id>/80".
			return String.format(Locale.JAPAN, "quiz/%s/%d", quiz.getID(), result.score);
		}
		return getChallengeID();
	}

	@Override
	public int getChallengeTime() {
		return challengeTime;
	}

    @Override
    public Question getCurrentQuestion() {
		// The index wraps around when there are more answers than drawn questions: with 3
		// questions, index 4 shows question 1.
		return status.index < challengeQuestions.size() ?
			challengeQuestions.get(status.index):
			challengeQuestions.get(status.index % challengeQuestions.size());
	}

	@Override
	public ChallengeStatus getDiff() {
		return diff;
	}

	@Override
	public int getLeftQuestionsCount() {
		return answerCount - getStatus().index;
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

	@Override
	public List<UserChoice> getUserChoices() {
		return userChoices;
	}

	@Override
	public void goNext() {
		status.index += 1;
	}

	@Override
	public boolean hasAnswerDescription() {
		return quizCategory.getQuestions().hasAnswerDescription();
	}

	@Override
	public boolean isFinish() {
		// Finished when the number of recorded answers reaches answerCount; goNext's index does
		// not affect this.
		return getUserChoices().size() == answerCount;
	}

	@Override
	public boolean isFirstQuestion() {
		return getStatus().index == 0;
	}

	@Override
	public boolean isLastQuestion() {
		// True only on the final answer of the last quiz in the category.
		return isFinish() && isLastChallenge();
	}

	@Override
	public boolean isMaruBatsu() {
		return quizCategory.getQuestions().isMaruBatsu();
	}

    @Override
	public Challenge nextChallenge() {
		Challenge challenge;
		// Returns null when there is no next quiz.
		Quiz nextQuiz = quiz.nextQuiz();
		if (nextQuiz != null) {
			challenge = QuizAppState.getInstance().getApplicationInformation().getAppType().buildQuizChallengeFrom(nextQuiz);
		} else {
			challenge = null;
		}
		return challenge;
	}

	@Override
	public void pauseChallenge() {

	}

	@Override
	public Challenge retryChallenge() {
		// Retrying builds a fresh challenge from sameQuiz, so the questions are drawn again.
		return QuizAppState.getInstance().getApplicationInformation().getAppType().buildQuizChallengeFrom(quiz.sameQuiz());
	}

	@Override
	public boolean isLastChallenge() {
		// A reference comparison with the last quiz in the category.
		return getQuiz() == getQuiz().getQuizCategory().getQuizzes().getLast();
	}
}
