/*
 * Timer that never runs. start, restart, stop and pause do nothing, elapsed time stays 0 and
 * isRunning is false. getListeners returns a new empty array on each call and ignores any
 * listeners passed to start.
 */
package jp.co.renmeto.quiz_kit.challenge;

public class NullTimer implements ChallengeTimer {

    public static final NullTimer EMPTY = new NullTimer();

    private NullTimer() {
    }

    @Override
    public void start(ChallengeTimerListener[] listeners) {
    }

    @Override
    public ChallengeTimerListener[] getListeners() {
        return new ChallengeTimerListener[0];
    }

    @Override
    public long getElapsedTime() {
        return 0;
    }

    @Override
    public void restart() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
