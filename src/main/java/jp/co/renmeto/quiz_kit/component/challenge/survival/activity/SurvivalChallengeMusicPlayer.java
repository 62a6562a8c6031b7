/*
 * Wraps another ChallengeSoundPlayer for survival mode. Question and result sounds go to the base
 * player, the chosen BGM starts when the timer starts and stops when the challenge finishes, and
 * finishing plays a game-over sound. Timer ticks and suspension do nothing here, so suspending
 * leaves the BGM playing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class SurvivalChallengeMusicPlayer extends ChallengeSoundPlayer {
    ChallengeSoundPlayer basePlayer;
    /**
     * The BGM resource chosen by the builder; the same ID is used to start and to stop it.
     */
    int bgmResId;

    public SurvivalChallengeMusicPlayer(ChallengeSoundPlayer basePlayer, int bgmResId) {
        super(true, false);
        this.basePlayer = basePlayer;
        this.bgmResId = bgmResId;
    }

    @Override
    public void playQuestionSound(Context context, Challenge challenge) {
        basePlayer.playQuestionSound(context, challenge);
    }

    @Override
    public void playFinishSound(Context context, Challenge challenge) {
        GR.i().play(context, R.raw.qk_challenge_game_over);
    }

    @Override
    public void playResultSound(Context context, Challenge challenge) {
        basePlayer.playResultSound(context, challenge);
    }

    @Override
    public void onTimerTick(Context context, Challenge challenge) { }

    @Override
    public void onTimerStart(Context context, Challenge challenge) {
        GR.i().playBGM(context, bgmResId);
    }

    @Override
    public void onChallengeSuspended(Context context, Challenge challenge) { }

    @Override
    public void onChallengeFinished(Context context, Challenge challenge) {
        GR.i().stopBGM(context, bgmResId);
    }
}
