/*
 * Overlay that counts down 3, 2, 1 before a survival challenge and then notifies its listener.
 * finish resets the count and posts the first tick one second later. Each tick shows the current
 * number with a tick sound, then posts either the next tick or, after 1, the notification, each
 * one second later. So the listener is called about four seconds after finish.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeOverlayViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.view.InsideCircleTextView;

public class SurvivalReadyCountdownViewHolder extends ChallengeOverlayViewHolder {

    InsideCircleTextView countdownText;

    ChallengeActivity activity;

    /**
     * The next number to show; finish resets it to 3 before each countdown.
     */
    int countdown = 3;

    public SurvivalReadyCountdownViewHolder(ChallengeActivity activity, ViewGroup parent) {
        super(activity, parent, R.layout.qk_challenge_survival_challenge_ready);
        this.activity = activity;
        this.countdownText = (InsideCircleTextView) getRootView().findViewById(R.id.qk_challenge_survival_challenge_ready_text);

        // Returning true consumes every touch, so taps do not reach the views under the overlay.
        getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /*
     * ready表示を3,2,1とカウントダウンし、終わったら通知する。
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tickCountdown();
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            notifyListener();
        }
    };

    private void tickCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(String.format("%d", countdown));
        GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
        this.countdown--;
        if (this.countdown == 0) {
            this.activity.postDelayed(finishRunnable, 1000);
        } else {
            this.activity.postDelayed(tickRunnable, 1000);
        }
    }

    @Override
    public void finish() {
        countdownText.setVisibility(View.INVISIBLE);
        countdown = 3;
        this.activity.postDelayed(this.tickRunnable, 1000);
    }
}
