/*
 * Counts down a fixed duration on a daemon java.util.Timer and delivers each tick through a
 * Handler to the thread that constructed it. Elapsed time is the clock time since startTime plus
 * elapsedMillis carried over from pauses. pause folds the running span into elapsedMillis and
 * start resumes from it. restart begins again from zero, and stop clears both fields.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer
implements ChallengeTimer {

    /**
     * Created during construction, so it posts to the constructing thread's Looper; that thread
     * must have one.
     */
    Handler handler = new Handler();

	long durationMillis;
	ChallengeTimerListener[] listeners;

	long startTime = 0;
	long elapsedMillis = 0;

	Timer timer = null;
	TickTask task = null;
	
	int intervalMillis;
	
	public CountdownTimer(int durationSeconds, ChallengeTimerListener[] listeners) {
		this(durationSeconds, listeners, 1000);
	}
	
	public CountdownTimer(int durationSeconds, ChallengeTimerListener[] listeners, int intervalMillis) {
		setDuration(durationSeconds * 1000);
		setListeners(listeners);
		this.intervalMillis = intervalMillis;
	}

	private void setDuration(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	private void setListeners(ChallengeTimerListener[] listeners) {
		this.listeners = listeners;
	}

	private Handler getHandler() {
        return handler;
    }

    // ChallengeTimer

    public void start(ChallengeTimerListener[] listeners) {
		// Only a timer with carried-over elapsed time, such as a paused one, continues past this
		// check; with nothing accumulated the call returns before notifying anyone.
		if (this.elapsedMillis == 0) {
			return;
		}
		setListeners(listeners);
		
		for (ChallengeTimerListener listener : getListeners()) {
			listener.onStart(this);
		}
		this.startTime = System.currentTimeMillis();
		this.task = new TickTask();
		this.timer = new Timer(true);
		// The first tick runs immediately, then every intervalMillis.
		this.timer.schedule(task, 0, intervalMillis);
	}

    class TickTask
    extends TimerTask {

    	boolean firstTick = true;

    	// 経過時間と残り時間は経過した時間にかかわらずまったく同一のタイミングで
    	// 同一のタイムスタンプを取得したと言う前提でハンドラーに渡す
    	long remainingMillis = 0;
    	long lastElapsed = 0;

    	@Override
    	public void run() {
    		lastElapsed = getElapsedTime();
    		// With a 10000 ms duration and 12500 ms elapsed, remaining is -2500 and no tick is
    		// posted, though the task keeps running.
    		remainingMillis = getDuration() - lastElapsed;
    		// Copied for the posted runnable, since the next tick may overwrite the fields first.
    		final long elapsed = lastElapsed, remaining = remainingMillis;
    		// 2秒オーバーまではタイムオーバー判定しない
    		if (remainingMillis >= -2000) {
    		    getHandler().post(new Runnable() {
    		        @Override
    		        public void run() {
    		        	for (ChallengeTimerListener listener : getListeners()) {
    		        		listener.onTick(CountdownTimer.this, elapsed, remaining);
    		        	}
    		        }
    		    });
    		}
    	}
    
    }

    public ChallengeTimerListener[] getListeners() {
		return listeners;
	}

	@Override
    public long getElapsedTime() {
        return (System.currentTimeMillis() - this.startTime) + this.elapsedMillis;
    }

	public void restart() {
		stop();
		
		for (ChallengeTimerListener listener : getListeners()) {
			// Listeners get a synchronous tick showing the full duration first, because the first
			// scheduled tick comes only after one interval.
			listener.onTick(this, 0, getDuration());
		}
		this.startTime = System.currentTimeMillis();
		this.elapsedMillis = 0;
		this.task = new TickTask();
		this.timer = new Timer(true);
		this.timer.schedule(task, intervalMillis, intervalMillis);
    }
    
    public void stop() {
    	for (ChallengeTimerListener listener : getListeners()) {
    		listener.onStop(this);
    	}
    	if (this.timer != null) {
    		this.timer.cancel();
    		this.timer = null;
    		this.task = null;
    	}
    	// Both fields are reset even after a pause, so a stopped timer cannot be resumed by start.
    	this.startTime = 0;
    	this.elapsedMillis = 0;
    }
    
    public void pause() {
    	for (ChallengeTimerListener listener : getListeners()) {
    		listener.onStop(this);
    	}
    	// Listeners are dropped after being told of the stop, so the next start must supply them
    	// again.
    	setListeners(new ChallengeTimerListener[0]);
    	if (this.timer != null) {
    		this.timer.cancel();
    		this.timer = null;
    		this.task = null;
        	// Computed before startTime is cleared, because getElapsedTime reads it; for example,
        	// a 4000 ms run after 3000 ms already carried over stores 7000.
        	this.elapsedMillis = getElapsedTime();
    		this.startTime = 0;
    	}
    }

    @Override
    public boolean isRunning() {
		return this.startTime != 0 && this.timer != null;
	}

	public long getDuration() {
		return durationMillis;
	}

}
