/*
 * Runs one survival quiz session with questions drawn at random from the category. Each answer
 * passes through addUserChoice, which records that answer's changes in diff and folds them into
 * the running status of life, points, combo, answer index and round. goNext picks the next
 * question, and isFinish ends the session once life falls to -4500 or lower. calculateResult then
 * stores the run in the category's survival ranking, and only after that does getUserChoices
 * return the missed questions, in the order they were first missed.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.survival.challenge.SurvivalChallengeService;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class SurvivalChallenge implements Challenge {
	/**
	 * Life starts from the category's SurvivalParams, the round starts at 1 and status.time at 20,
	 * and the first question is drawn at random.
	 */
	public SurvivalChallenge(QuizCategory quizCategory) {
		this.quizCategory = quizCategory;
		this.status = new ChallengeStatus();
		this.diff = new ChallengeStatus();
		this.setParams(quizCategory.getChallengActivityBuilder().survivalChallengeParam(quizCategory));
		this.challengeTime = quizCategory.getChallengeTime();

		this.status.time = 20;
		this.status.round = 1;
		this.missedQuestions = new LinkedHashSet<>();
		this.currentQuestion = this.quizCategory.getQuestions().getAtRandom();
	}

	/**
	 * status must already exist, because starting life is written into it here.
	 */
	private void setParams(SurvivalParams params) {
		this.params = params;
		this.status.life = params.startLife;
	}

	public SurvivalParams getParams() {
		return this.params;
	}

	@Override
	public void addAnsweringMillTime(long time) { /* アクション無し */ }

	/**
	 * Adds twice the ratio, so a ratio of 3 adds 6 life.
	 */
	public void addLife(long bonusLifeRatio) {
		status.life += 2 * bonusLifeRatio;
	}

	@Override
	public void addUserChoice(UserChoice userChoice) {
		// Clearing diff first makes it describe only this answer, whatever the previous one
		// changed.
		this.diff.clear();

		// The zero-based round indexes the life tables, and rounds past a table's end reuse its
		// last entry. For example, PRESET_3's six-entry table gives 17000 from the sixth round on.
		int round = this.status.round - 1;
		switch (userChoice.getAnswerKind()) {
		case MARU:
			this.diff.maruCount = 1;
			this.diff.combo = 1;
			// Uses the combo and round from before this answer, each capped at 50. For example,
			// combo 3 in round 2 gives (1000 + 300) * 2 = 2600 points.
			int comboPoint = Math.min(this.status.combo, 50);
			int roundForPoint = Math.min(this.status.round, 50);
			this.diff.point = ((1000 + 100 * comboPoint) * roundForPoint);
			this.diff.life =  round < this.params.maruLifeTable.length ? this.params.maruLifeTable[round]
					: this.params.maruLifeTable[this.params.maruLifeTable.length - 1];
			break;
		// A SANKAKU answer leaves diff at zero, so only the answer counters below move.
		case SANKAKU:
			break;
		// Any other kind cancels the combo by adding its negative and applies the miss life table.
		// The set records each missed question once, keeping the order of first misses.
		default:
			this.diff.combo = -this.status.combo;
			this.diff.life = round < this.params.batsuLifeTable.length ? this.params.batsuLifeTable[round] : this.params
					.batsuLifeTable[this.params.batsuLifeTable.length - 1];
			missedQuestions.add(userChoice.getQuestion());
		}

		this.status.combo += this.diff.combo;
		this.status.maruCount += this.diff.maruCount;
		this.status.point += this.diff.point;
		this.status.life += this.diff.life;
		// The bonus uses the updated combo, capped at 5 steps; for example, combo 4 adds 4 *
		// comboLifeBonus.
		if (this.status.combo > 2) {
			int n = this.status.combo >= 5 ? 5 : this.status.combo;
			this.status.life += n * this.params.comboLifeBonus;
		}

		this.diff.userChoicesCount = 1;
		this.diff.index = 1;

		this.status.userChoicesCount += this.diff.userChoicesCount;
		this.status.index += this.diff.index;
		// Every tenth answer closes a round. The index wraps to 0, diff.index becomes -9 (the net
		// change from 9 to 0), and recovery life is given only while life is still above the
		// finish threshold.
		if (this.status.index == 10) {
			this.status.index = 0;
			this.diff.index = -9;
			this.diff.round = 1;
			this.status.round += this.diff.round;
			if (this.status.life > -4500) {
				this.status.life += this.params.recoveryLife;
			}
		}

		// The cap is applied last, so bonuses and recovery never push life above maxLife; there is
		// no lower bound.
		this.status.life = Math.min(this.status.life, this.params.maxLife);
	}

	public boolean isLifeLow() {
		return status.life <= params.lowLifeLimit;
	}

	@Override
	public ChallengeService buildChallengeService() {
		return new SurvivalChallengeService(this);
	}

	@Override
	public void calculateResult() {
		this.result = this.quizCategory.getParams().getSurvival().updateRanking(this.status);
	}

	@Override
	public boolean canChallenge() {
		return this.quizCategory.getQuestionsCount() > 0;
	}

	@Override
	public int getAnswerCount() {
		return 10;
	}

	@Override
	public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isSankaku) {
		// An answer flagged SANKAKU counts as BATSU here, even when it is correct.
		return isOK && !isSankaku ? AnswerKind.MARU : AnswerKind.BATSU;
	}

	@Override
	public String getChallengeID() {
		return "survival/" + this.quizCategory.getID();
	}

	@Override
	public String getChallengeResultID() {
		return getChallengeID();
	}

	@Override
	public int getChallengeTime() {
		return this.challengeTime;
	}

	@Override
	public Question getCurrentQuestion() {
		return this.currentQuestion;
	}

	@Override
	public ChallengeStatus getDiff() {
		return this.diff;
	}

	@Override
	public int getLeftQuestionsCount() {
		// Questions left in the current round: for example, index 7 leaves 3.
		return getAnswerCount() - this.getStatus().index;
	}

	@Override
	public QuizCategory getQuizCategory() {
		return this.quizCategory;
	}

	@Override
	public ChallengeResult getResult() {
		return this.result;
	}

	@Override
	public ChallengeStatus getStatus() {
		return this.status;
	}

	@Override
	public List<UserChoice> getUserChoices() {
		// Stays null until calculateResult sets result. The list is then built once and cached,
		// with each missed question entered as BATSU with an empty string.
		if (this.result == null) {
			return null;
		}
		else {
			if (this.cachedUserChoices == null) {
				List<UserChoice> list = new ArrayList<>(this.missedQuestions.size());
				for (Question question : this.missedQuestions) {
					list.add(new UserChoice(question, AnswerKind.BATSU, ""));
				}
				this.cachedUserChoices = list;
			}
			return this.cachedUserChoices;
		}
	}

	@Override
	public void goNext() {
		// Tries up to ten random draws to avoid repeating the same question object; a category
		// with one question keeps returning it.
		for (int i = 0; i < 10; i++) {
			Question prev = this.currentQuestion;
			this.currentQuestion = this.quizCategory.getQuestions().getAtRandom();
			if (this.currentQuestion != prev) {
				break;
			}
		}
	}

	@Override
	public boolean hasAnswerDescription() {
		return this.quizCategory.getQuestions().hasAnswerDescription();
	}

	@Override
	public boolean hasSoundPath() {
		return this.quizCategory.getQuestions().hasSoundPath();
	}

	@Override
	public boolean is2Taku() {
		return this.quizCategory.getQuestions().is2Taku();
	}

	@Override
	public boolean isFinish() {
		return status.life <= -4500;
	}

	@Override
	public boolean isFirstQuestion() {
		return getStatus().index == 0 && getStatus().round == 1;
	}

	@Override
	public boolean isLastChallenge() {
		return false;
	}

	@Override
	public boolean isLastQuestion() {
		return false;
	}

	@Override
	public boolean isMaruBatsu() {
		return this.quizCategory.getQuestions().isMaruBatsu();
	}

	/**
	 * Both the next and retry paths start a fresh session on the same category, with reset life
	 * and a new first question.
	 */
	@Override
	public Challenge nextChallenge() {
		return new SurvivalChallenge(this.quizCategory);
	}

	@Override
	public void pauseChallenge() { /* アクション無し */ }

	@Override
	public Challenge retryChallenge() {
		return new SurvivalChallenge(this.quizCategory);
	}

	ChallengeStatus	diff;
	private LinkedHashSet<Question> missedQuestions;
	SurvivalParams	params;
	QuizCategory	quizCategory;
	ChallengeStatus	status;
	ChallengeResult	result;
	Question		currentQuestion;
	int				challengeTime;
	private List<UserChoice>	cachedUserChoices;
}
