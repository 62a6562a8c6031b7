/*
 * Plays the sounds of an arcade challenge. Question, finish and result sounds go to the wrapped
 * player. This player itself starts the arcade background music when the timer starts and stops it
 * when the challenge finishes. Timer ticks and suspension make no sound.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class ArcadeChallengeMusicPlayer extends ChallengeSoundPlayer {

	/**
	 * This player is built by the wrapped builder. It receives only the three forwarded play
	 * calls, never the timer or lifecycle events.
	 */
	ChallengeSoundPlayer delegate ;
	
	public ArcadeChallengeMusicPlayer(ChallengeSoundPlayer delegate) {
		super(true, false);
		this.delegate = delegate;
	}

	@Override
	public void playQuestionSound(Context context, Challenge challenge) {
		
		delegate.playQuestionSound(context, challenge);
	}
	
	@Override
	public void playFinishSound(Context context, Challenge challenge) {
		delegate.playFinishSound(context, challenge);
	}

	@Override
	public void playResultSound(Context context, Challenge challenge) {
		delegate.playResultSound(context, challenge);
	}

	@Override
	public void onTimerTick(Context context, Challenge challenge) {
	}

	@Override
	public void onTimerStart(Context context, Challenge challenge) {
		// Restarts the arcade BGM when the question timer starts.
		GR.getInstance().playBGM(context, R.raw.qk_arcade_challenge_bgm);
	}

	@Override
	public void onChallengeSuspended(Context context, Challenge challenge) {
	}

	@Override
	public void onChallengeFinished(Context context, Challenge challenge) {
		// The arcade BGM stops when the challenge is finished.
		GR.getInstance().stopBGM(context, R.raw.qk_arcade_challenge_bgm);
	}
}
