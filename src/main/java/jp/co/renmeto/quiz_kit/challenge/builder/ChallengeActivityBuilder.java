/*
 * Declares every factory and flag ChallengeActivity needs to build one challenge screen, and adds
 * activity lifecycle callbacks through ActivityEventListener. In DefaultChallengeActivityBuilder
 * the answer strategy is made in beforeBuild and then read by the result views and the question
 * bar button, so beforeBuild must come before those build methods.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.activity.ActivityEventListener;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public interface ChallengeActivityBuilder extends ActivityEventListener {

	boolean hasBanner();

	boolean canAnswerToMaru();

	/**
	 * In DefaultChallengeActivityBuilder this creates and stores the answer strategy that the
	 * later build methods depend on.
	 */
	void beforeBuild(ChallengeActivity challengeActivity);

	boolean bookmarksEnabled(ChallengeActivity challengeActivity);

	void afterBuild(ChallengeActivity challengeActivity);

	View buildQuestionBackgroundView(ChallengeActivity activity);

	QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity);

	ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity);

	ChallengeItem<?> buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity);

	ChallengeSection buildQuestionResultViewHolder(ChallengeActivity challengeActivity, ChallengeItem<?> challengeItem);

	boolean isQuestionEffectViewShowOnlyMaru();
	
	ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity activity);

	ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity);

	ChallengeButton buildQuestionBarButtonItem(ChallengeActivity activity, Button nextButton);

	/**
	 * DefaultChallengeActivityBuilder returns null here; none of the builders in this package
	 * override it.
	 */
	ChallengeButton buildLeftQuestionBarButtonItem(ChallengeActivity activity, Button nextButton);

	/**
	 * DefaultChallengeActivityBuilder returns -1 for both resource ids below; subclasses override
	 * the description id only.
	 */
	int getChallengeDescriptionResID();

	int getChallengeHelpImageResID();

	SurvivalParams survivalChallengeParam(QuizCategory quizCategory);

	/**
	 * Returns the strategy stored by beforeBuild, or null if beforeBuild has not yet run.
	 */
	AnswerStrategy getQuestionResultContentGenerator();

	/**
	 * The listener array is handed to CountdownTimer unchanged when the challenge has a time
	 * limit.
	 */
	ChallengeTimer buildQuestionTimer(ChallengeActivity activity, ChallengeTimer.ChallengeTimerListener[]  listener);
}
