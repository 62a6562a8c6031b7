/*
 * Tests the question countdown timer against real time. A pause followed by a stop must not be
 * undone by a later start, and ticks queued while the main thread is busy must each keep the
 * elapsed time measured when it was taken.
 */
package jp.co.renmeto.quiz_kit.challenge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer.ChallengeTimerListener;

/** The question countdown: pause, stop and resume, and the ticks it hands to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    @Test
    public void stoppedAfterPause_isNotResumedByStart() throws InterruptedException {
        CountdownTimer timer = new CountdownTimer(30, new ChallengeTimerListener[0]);
        timer.restart();
        // The 20 ms sleep lets the restarted timer run before the pause and the stop.
        Thread.sleep(20);
        timer.pause();
        timer.stop();
        timer.start(new ChallengeTimerListener[0]);
        assertFalse(timer.isRunning());
        timer.stop();
    }

    @Test
    public void ticksDeliveredLate_keepTheTimeEachWasTaken() throws InterruptedException {
        final List<Long> elapsed = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(30, new ChallengeTimerListener[] {new ChallengeTimerAdapter() {
            @Override
            public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis) {
                elapsed.add(elapsedMillis);
            }
        }}, 10);
        // The main looper is paused under Robolectric, so ticks wait until idle() below delivers
        // them together.
        timer.restart();
        // The main thread is busy while several ticks are taken.
        Thread.sleep(200);
        timer.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(elapsed.size() > 3);
        // Starting at index 2, each value must be strictly greater than the one before it. For
        // example, 10, 20, 30 passes, but 10, 20, 20 fails.
        for (int i = 2; i < elapsed.size(); i++) {
            assertTrue(elapsed.toString(), elapsed.get(i) > elapsed.get(i - 1));
        }
    }
}
