/*
 * Contract for a challenge countdown that can be paused and restarted. It reports start, periodic
 * ticks with elapsed and remaining milliseconds, and stop to an array of listeners.
 */
package jp.co.renmeto.quiz_kit.challenge;

public interface ChallengeTimer {

	public static interface ChallengeTimerListener {

		public void onStart(ChallengeTimer timer);
		public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis);
		public void onStop(ChallengeTimer timer);

	}

	public void start(ChallengeTimerListener[] listeners);

	public ChallengeTimerListener[] getListeners();

	public long getElapsedTime();

	public void restart();

	public void stop();

	public void pause();

	public boolean isRunning();

}
