/*
 * Builds the survival status bar, which shows life as a progress bar and the score as a
 * zero-padded number with a rising "+n" gain. The constructor reads the start and max life from
 * the activity's challenge, which must already be a SurvivalChallenge. update refreshes the score
 * and life and animates the gain when the last diff added points. The activity's tick handler
 * calls updateLife alone.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * ライフ表示とポイント表示のビューです。
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalStatusView {
    ViewGroup rootView;

    ProgressBar lifeBar;
    int currentLife = 0;
    int maxLife = 0;

    TextView pointText;

    TextView pointPlusText;

    public SurvivalStatusView(ChallengeActivity presenter,
                              ViewGroup container) {
        this.rootView = (ViewGroup) LayoutInflater.from(presenter).inflate(R.layout.qk_challenge_survival_status, container, false);
        this.lifeBar = (ProgressBar)rootView.findViewById(R.id.qk_challenge_survival_status_progress);
        SurvivalChallenge challenge = (SurvivalChallenge)presenter.getChallenge();
        this.currentLife = challenge.getParams().startLife;
        this.maxLife = challenge.getParams().maxLife;
        // The max is set before the progress so that the start life is not clamped to the bar's
        // earlier max.
        this.lifeBar.setMax(this.maxLife);
        this.lifeBar.setProgress(this.currentLife);

        this.pointText = (TextView)rootView.findViewById(R.id.qk_challenge_survival_status_point);
        this.pointPlusText = (TextView)rootView.findViewById(R.id.qk_challenge_survival_status_point_plus);
        this.pointPlusText.setVisibility(View.INVISIBLE);
        showPoint(0);
    }

    private void showPoint(long point) {
        // Pads to nine digits, so 1234 shows as "000001234"; larger values show in full.
        pointText.setText(String.format("%09d", point));
    }

    public View getView() {
        return this.rootView;
    }

    public void update(SurvivalChallenge challenge) {
        showPoint(challenge.getStatus().point);
        updateLife(challenge);
        // Only a positive point diff is animated; a zero or negative gain leaves the plus text
        // hidden.
        if (challenge.getDiff().point > 0) {
            // 動かす
            pointPlusText.setVisibility(View.VISIBLE);
            pointPlusText.setText(String.format("+%d", challenge.getDiff().point));

            // Each animation starts again from translation 0, rises 30 dp over 700 ms, and then
            // the text is hidden at the end.
            ObjectAnimator anim = ObjectAnimator.ofFloat(pointPlusText, View.TRANSLATION_Y, 0, -QuizUtils.DisplayConfig.dpToPx(30));
            anim.setDuration(700);
            anim.addListener(new Animator.AnimatorListener(){

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    pointPlusText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            anim.start();
        }
    }

    public synchronized void updateLife(SurvivalChallenge challenge) {
        // The bar takes the life value as it is, in the same units as maxLife, and ProgressBar
        // clamps it into 0..max.
        lifeBar.setProgress(challenge.getStatus().life);
    }

}
