/*
 * Sets up the arcade-mode challenge screen on top of ChallengeActivity. It builds an
 * ArcadeChallenge from the launching intent's quiz category and wraps the given builder in
 * ArcadeChallengeActivityBuilder, so arcade parts replace some defaults. It shows the stage number
 * in the title whenever the next question is shown. It supplies no loading view, turns off the
 * result banner and leaves refreshQuestion empty.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeOverlayViewHolder;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class ArcadeChallengeActivity extends ChallengeActivity {

	@Override
	protected ChallengeOverlayViewHolder createOverlay() {
		return new ChallengeOverlayViewHolder(this, getContentLayout(), -1) ;
	}
	
	@Override
	protected View createLoadingView() {
		return null ;
	}
	
	@Override
	protected boolean shouldShowResultBanner() {
		return false ;
	}
	
	@Override
	protected void refreshQuestion() {
	}
	
	@Override
	public void showNextQuestion() {
		super.showNextQuestion();
		// For example, the title reads "STAGE: 3/10" when the status round is 3 and the arcade
		// challenge has 10 total rounds.
		setTitleText(String.format("STAGE: %d/%d", getChallenge().getStatus().round, getArcadeChallenge().getTotalRounds()));
	}
	
	ArcadeChallenge getArcadeChallenge() {
		// The cast relies on the challenge having come from createChallenge, which builds an
		// ArcadeChallenge.
		return (ArcadeChallenge)getChallenge();
	}
	
	@Override
	protected Challenge createChallenge(Intent i) {
		return new ArcadeChallenge(QuizCategoryIntents.getQuizCategory(i)) ;
	}
	
	@Override
	protected void setBuilder(ChallengeActivityBuilder builder) {
		super.setBuilder(new ArcadeChallengeActivityBuilder(builder));
	}
}
