package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeOverlayViewHolder;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 *
 * 永続モードの出題画面
 * ChallengeActivityを拡張しています。
 *
 */
public class SurvivalChallengeActivity extends ChallengeActivity {

    // ステータス表示ビュー
    SurvivalStatusView statusView;

    /**
     * The overlay is the ready countdown, shown over the content layout before questions start.
     */
    @Override
    protected ChallengeOverlayViewHolder createOverlay() {
        return new SurvivalReadyCountdownViewHolder(this, getContentLayout());
    }

    @Override
    protected View createLoadingView() {
        // statusView is assigned only here, so refreshQuestion and onTick rely on
        // createLoadingView having run first.
        statusView = new SurvivalStatusView(this, getNavigationBar());
        return statusView.getView();
    }

    @Override
    protected void refreshQuestion() {
        statusView.update(getSurvivalChallenge());
    }

    @Override
    protected void setupContentViews() {
        super.setupContentViews();
    }

    SurvivalChallenge getSurvivalChallenge(){
        return (SurvivalChallenge)getChallenge();
    }
    
    @Override
    protected Challenge createChallenge(Intent intent) {
        return new SurvivalChallenge(QuizCategoryIntents.getQuizCategory(intent));
    }

    @Override
    public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis) {
        // Ticks with no time elapsed return early and leave life unchanged.
        if (elapsedMillis <= 0) {
            return;
        }

        /*
         * ライフを削る
         */
        SurvivalChallenge challenge = getSurvivalChallenge();

        // Each tick with time elapsed subtracts 1000 from life. The finish check follows, so the tick
        // that ends the challenge is also the one that submits the time-over choice.
        getSurvivalChallenge().addLife(-1000);
        statusView.updateLife(challenge);
        if (getChallenge().isFinish()) {
            onUserAnswer(UserChoice.createTimeoverChoice(challenge.getCurrentQuestion()));
        } else {
            // This is the time elapsed in tenths of a second. For example, 1500 ms gives 15, which is
            // divisible by 5 but not by 10.
            long displayTime = Math.round((elapsedMillis * 10 / 1000.0f));
            // ラウンド2までは0.5秒ごと、それ以降は1秒ごとにティック音を鳴らす
            if (challenge.getStatus().round <= 2) {
                // Tick sounds play only while isLifeLow is true.
                if (challenge.isLifeLow() && (displayTime % 5 == 0)) {
                    GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
                }
            } else {
                if (challenge.isLifeLow() && (displayTime % 10 == 0)) {
                    GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
                }
            }
        }
    }

    @Override
    protected void setBuilder(ChallengeActivityBuilder builder) {
        super.setBuilder(new SurvivalChallengeActivityBuilder(builder));
    }

}
