/*
 * Disabled bar button that, as a timer listener, shows the remaining time in whole seconds on each
 * tick.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;

public class TimerButtonItem extends ChallengeButton
{
	public TimerButtonItem(Button button) 
	{
		super(button);
		getButton().setEnabled(false);
	}
	
	@Override
	public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis)
	{
		// Rounds to the nearest second; for example, 4499 ms shows 4 and 4500 ms shows 5.
		getButton().setText(getButton().getContext().getString(R.string.qk_time, Math.round(remainingMillis / 1000d)));
	}
}
