/*
 * Builds the survival-mode parts of a challenge screen by wrapping another
 * ChallengeActivityBuilder. Calls that survival mode does not change are forwarded to the wrapped
 * builder: the build hooks, background, content panel, cell renderer and survival parameters. The
 * buttons, result view, timer, flags and music player are replaced or decorated instead. The music
 * player and the combo effect holder wrap what the wrapped builder builds, so both builders shape
 * each screen.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimerAdapter;
import jp.co.renmeto.quiz_kit.challenge.CountdownTimer;
import jp.co.renmeto.quiz_kit.challenge.PassButton;
import jp.co.renmeto.quiz_kit.challenge.PauseButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.challenge.survival.challenge.SurvivalChallengeResultView;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class SurvivalChallengeActivityBuilder implements ChallengeActivityBuilder {
    /**
     * The wrapped builder that gets every forwarded call; it is set once in the constructor and
     * never replaced.
     */
    private ChallengeActivityBuilder mBuilder;
    
    public SurvivalChallengeActivityBuilder(ChallengeActivityBuilder builder) {
        mBuilder = builder;
    }
    
    @Override
    public void afterBuild(ChallengeActivity activity) {
        mBuilder.afterBuild(activity);
    }

    /**
     * Survival mode fixes this flag and the other boolean flags below to false, whatever the
     * wrapped builder would answer.
     */
    @Override
    public boolean bookmarksEnabled(ChallengeActivity activity) {
        return false;
    }

    @Override
    public void beforeBuild(ChallengeActivity activity) {
        mBuilder.beforeBuild(activity);
    }

    @Override
    public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        // The normal survival BGM is the default. With a study subject group, the final BGM is
        // picked when the category's subject is the same object as the last entry in the model's
        // subject list; for example, with subjects A, B and C only categories under C get it.
        // Otherwise the final BGM is picked when the category is the last quiz category of its own
        // subject. Both checks use ==, so they match on identity, and an empty subject list would
        // throw here.
        int bgmResID =  R.raw.qk_survival_challenge_bgm;
        Challenge challenge = activity.getChallenge();
        if (QuizAppState.getInstance().getModel().hasStudySubjectGroup()) {
            if (challenge.getQuizCategory().getSubject() == QuizAppState.getInstance().getModel().getSubjects().get(QuizAppState.getInstance().getModel().getSubjects().size()-1)) {
                bgmResID =  R.raw.qk_survival_challenge_final_bgm;
            }
        } else if (challenge.getQuizCategory() == challenge.getQuizCategory().getSubject().getLastQuizCategory()) { // 最後の章
            bgmResID =  R.raw.qk_survival_challenge_final_bgm;
        }

        // The wrapped builder's player is built first and passed in, so question and result sounds
        // still come from it.
        return new SurvivalChallengeMusicPlayer(mBuilder.buildChallengeMusicPlayer(activity), bgmResID);
    }

    @Override
    public AnswerStrategy getQuestionResultContentGenerator() {
        return mBuilder.getQuestionResultContentGenerator();
    }

    @Override
    public View buildQuestionBackgroundView(ChallengeActivity activity) {
        return mBuilder.buildQuestionBackgroundView(activity);
    }

    @Override
    public boolean hasBanner() {
        return false;
    }

    /**
     * The right bar button becomes a pass button and the left one a pause button. Each is built
     * around the button the screen already has, and the wrapped builder's versions are not asked
     * for.
     */
    @Override
    public ChallengeButton buildQuestionBarButtonItem(
            ChallengeActivity activity, Button originalButton) {
        return new PassButton(activity, originalButton);
    }

    @Override
    public ChallengeButton buildLeftQuestionBarButtonItem(
            ChallengeActivity activity, Button originalButton) {
        return new PauseButton(activity, originalButton);
    }

    @Override
    public QuestionCellFactory buildQuestionCellViewRenderer(
            ChallengeActivity activity) {
        return mBuilder.buildQuestionCellViewRenderer(activity);
    }

    @Override
    public ChallengeSection buildQuestionResultViewHolder(
            ChallengeActivity activity, ChallengeItem<?> effectViewHolder) {
        return new SurvivalChallengeResultView(activity, effectViewHolder);
    }

    @Override
    public ChallengePanel buildQuestionContentViewHolder(
            ChallengeActivity activity) {
        return mBuilder.buildQuestionContentViewHolder(activity);
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }

    /**
     * A new CountdownTimer is returned on each call, with the listeners passed through unchanged;
     * the wrapped builder's timer is not used.
     */
    @Override
    public ChallengeTimer buildQuestionTimer(ChallengeActivity activity,
                                             ChallengeTimer.ChallengeTimerListener[] listenerList) {
        return new CountdownTimer(20, listenerList, 100);
    }

    public ChallengeTimerAdapter buildQuestionTimerViewHolder(ChallengeActivity activity) {
        return null;
    }

    /**
     * These lifecycle hooks are empty and, unlike beforeBuild and afterBuild, are not forwarded,
     * so the wrapped builder's hooks never run through this builder.
     */
    @Override
    public void activityOnCreate(Activity activity) {
    }

    @Override
    public void activityOnPause(Activity activity) {
    }

    @Override
    public void activityOnResume(Activity activity) {
    }

    @Override
    public void activityOnActivityResult(int requestCode, int resultCode,
            Intent data) {
    }

    @Override
    public void activityOnDestroy(Activity activity) {
    }

    @Override
    public boolean canAnswerToMaru() {
        return false;
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
    }

    @Override
    public ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity) {
        // The app type builds the result screen, given this builder's cell renderer, which itself
        // comes from the wrapped builder.
        return QuizAppState.getInstance().getApplicationInformation().getAppType().buildChallengeResultViewHolder(activity,
                buildQuestionCellViewRenderer(activity));
    }

    @Override
    public SurvivalParams survivalChallengeParam(QuizCategory category) {
        return mBuilder.survivalChallengeParam(category);
    }

    @Override
    public int getChallengeHelpImageResID() {
        // Returns -1 here and in the description getter below instead of asking the wrapped
        // builder.
        return -1;
    }

    @Override
    public int getChallengeDescriptionResID() {
        return -1;
    }

    @Override
    public ChallengeItem<?> buildQuestionResultEffectViewHolder(
            ChallengeActivity activity) {
        // The wrapped builder's effect holder is built first and then wrapped, so its effect still
        // plays and the combo text is layered above it.
        return new SurvivalComboEffectViewHolder(activity, mBuilder.buildQuestionResultEffectViewHolder(activity));
    }

}
