/*
 * Decorates another ChallengeActivityBuilder for arcade mode. Most parts and settings are taken
 * from the wrapped builder. The arcade builder substitutes its own music player, pause button,
 * result views and a NullTimer, and turns off the banner and bookmarks. It reports -1 for the
 * description and help image resources. Its lifecycle hooks do nothing, but beforeBuild and
 * afterBuild are forwarded so the wrapped builder still runs its setup around the build. The
 * answer-bar button type follows the wrapped builder's answer strategy.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHolder;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimerAdapter;
import jp.co.renmeto.quiz_kit.challenge.NullTimer;
import jp.co.renmeto.quiz_kit.challenge.PassButton;
import jp.co.renmeto.quiz_kit.challenge.PauseButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class ArcadeChallengeActivityBuilder implements
		ChallengeActivityBuilder {

	/**
	 * This is the wrapped builder, set once in the constructor and used by every delegated call,
	 * so it must not be null.
	 */
	ChallengeActivityBuilder mBuilder ;
	
	public ArcadeChallengeActivityBuilder(ChallengeActivityBuilder builder) {
		mBuilder = builder ;
	}
	
	@Override
	public boolean hasBanner() {
		return false;
	}

	@Override
	public void activityOnPause(Activity host) {
	}

	@Override
	public void activityOnResume(Activity host) {
	}

	@Override
	public void activityOnActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public void activityOnNewIntent(Intent intent) {
	}

	@Override
	public void activityOnDestroy(Activity host) {
	}

	@Override
	public void activityOnCreate(Activity host) {
	}

	@Override
	public int getChallengeDescriptionResID() {
		return -1;
	}

	@Override
	public int getChallengeHelpImageResID() {
		return -1;
	}
	
	@Override
	public AnswerStrategy getQuestionResultContentGenerator() {
		return mBuilder.getQuestionResultContentGenerator();
	}
	
	public ChallengeTimerAdapter buildQuestionTimerViewHolder(ChallengeActivity host) {
		return null;
	}	
	
	@Override
	public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity host) {
		return null;
	}
	
	@Override
	public boolean bookmarksEnabled(ChallengeActivity challengeActivity) {
		return false;
	}
	
	@Override
	public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity host,
			Button button) {
		// If the wrapped builder's answer strategy shows a description, the bar button is a
		// PassButton; otherwise it is an AnswerButtonHolder. The strategy is fetched through
		// getQuestionResultContentGenerator, so it always comes from mBuilder.
		return (getQuestionResultContentGenerator().shouldShowDescription()
				? new PassButton(host, button)
				: new AnswerButtonHolder(host, button)
				);
	}
	
	@Override
	public ChallengeItem<?> buildQuestionResultEffectViewHolder(
			ChallengeActivity host) {
		return mBuilder.buildQuestionResultEffectViewHolder(host);
	}
	
	@Override
	public View buildQuestionBackgroundView(ChallengeActivity host) {
		return mBuilder.buildQuestionBackgroundView(host);
	}

	@Override
	public ChallengePanel buildQuestionContentViewHolder(
			ChallengeActivity host) {
		return mBuilder.buildQuestionContentViewHolder(host);
	}

	@Override
	public ChallengeSoundPlayer buildChallengeMusicPlayer(
			ChallengeActivity host) {
		
		// The wrapped builder's player is built first and handed in; ArcadeChallengeMusicPlayer
		// forwards the question, finish and result sounds to it and handles the background music
		// itself.
		return new ArcadeChallengeMusicPlayer(mBuilder.buildChallengeMusicPlayer(host));
	}

	@Override
	public ChallengeButton buildLeftQuestionBarButtonItem(ChallengeActivity host,
			Button button) {
		
		// The left bar slot always gets a pause button, whatever the wrapped builder would supply.
		return new PauseButton(host, button);
	}

	@Override
	public boolean isQuestionEffectViewShowOnlyMaru() {
		return mBuilder.isQuestionEffectViewShowOnlyMaru();
	}

	@Override
	public ChallengeTimer buildQuestionTimer(ChallengeActivity host,
			ChallengeTimer.ChallengeTimerListener[] l) {
		
		// The shared NullTimer instance stands in for a question timer, and the listeners in l are
		// ignored.
		return NullTimer.EMPTY ;
	}

	@Override
	public void beforeBuild(ChallengeActivity host) {
		mBuilder.beforeBuild(host);
	}

	@Override
	public void afterBuild(ChallengeActivity host) {
		mBuilder.afterBuild(host);
	}

	@Override
	public boolean canAnswerToMaru() {
		return mBuilder.canAnswerToMaru();
	}
	@Override
	public ChallengeSection buildQuestionResultViewHolder(
			ChallengeActivity host, ChallengeItem<?> effectViewHolder) {
		// The wrapped builder's result section is built with the same effect holder and nested
		// inside ArcadeChallengeResultView, which lays the stage-clear screen over it.
		return new ArcadeChallengeResultView(host, mBuilder.buildQuestionResultViewHolder(host, effectViewHolder));
	}
	@Override
	public ResultViewBuilder buildChallengeResultViewHolder(
			ChallengeActivity challengeActivity) {
		// The final result view is always the arcade summary; the wrapped builder is not asked for
		// one.
		return new ArcadeChallengeResultViewHolder(challengeActivity);
	}

	@Override
	public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
		return mBuilder.survivalChallengeParam(quizCategory);
	}
}
