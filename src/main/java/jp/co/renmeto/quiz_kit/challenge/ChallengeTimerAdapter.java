/*
 * Leaves every timer callback empty, so a listener can override just the events it needs.
 */
package jp.co.renmeto.quiz_kit.challenge;

public class ChallengeTimerAdapter
implements ChallengeTimer.ChallengeTimerListener {

	@Override
	public void onStart(ChallengeTimer timer) {}

	@Override
	public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis) {}

	@Override
	public void onStop(ChallengeTimer timer) {}
	

}
