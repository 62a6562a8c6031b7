/*
 * Default implementation of ChallengeActivityBuilder that every concrete builder extends.
 * beforeBuild stores an answer strategy from the protected factory
 * buildQuestionResultContentGenerator, and the question bar button, result effect view and result
 * view all read that stored strategy, so they need beforeBuild first. A positive challenge time
 * turns on both a CountdownTimer and a TimerButtonItem. Otherwise the timer is NullTimer.EMPTY and
 * the button comes from the app type in QuizAppState. Lifecycle callbacks are empty.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSection;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimer;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTimerAdapter;
import jp.co.renmeto.quiz_kit.challenge.CountdownTimer;
import jp.co.renmeto.quiz_kit.challenge.NullTimer;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultView;
import jp.co.renmeto.quiz_kit.challenge.TimerButtonItem;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.answer.DescriptionAnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.mc.TextQuestionRow;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultView;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalParams;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public abstract class DefaultChallengeActivityBuilder implements ChallengeActivityBuilder {
   /**
    * Set once per build in beforeBuild; it stays null until then, and every reader dereferences it
    * without a check.
    */
   private AnswerStrategy mQuestionResultContentGenerator;

   @Override
   public boolean hasBanner() {
      return true;
   }

   @Override
   public void beforeBuild(ChallengeActivity challengeActivity) {
      // Dispatches to the subclass override, so each builder's strategy is chosen here and not
      // when the builder is created.
      this.mQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity);
   }

   @Override
   public boolean bookmarksEnabled(ChallengeActivity challengeActivity) {
      // Overridable; the default and card-drill strategy factories call it, so an override such as
      // KanjiKaki's also changes their bookmark flag.
      return BookmarksFeature.isBookmarksEnabled(challengeActivity);
   }

   @Override
   public boolean canAnswerToMaru() {
      return false;
   }

   @Override
   public void afterBuild(ChallengeActivity challengeActivity) {
   }

   @Override
   public ChallengeButton buildLeftQuestionBarButtonItem(ChallengeActivity activity, Button button) {
      return null;
   }

   @Override
   public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity activity, Button button) {
      // The same time test as buildQuestionTimer: a time of 30 gives a TimerButtonItem and a
      // CountdownTimer together, while 0 or below gives the app type's button and NullTimer.EMPTY.
      if ( activity.getChallenge().getChallengeTime() > 0) {
         return new TimerButtonItem(button);
      } else {
         // Reads the stored strategy, so the untimed case needs beforeBuild to have run.
         return QuizAppState.getInstance().getApplicationInformation().getAppType().buildQuestionBarButtonItem(activity,
                 button, mQuestionResultContentGenerator.shouldShowDescription());
      }
   }

   @Override
   public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity challengeActivity) {
      // The Maru-only sound flag follows the subclass's effect-view setting, which is true unless
      // overridden.
      return new ChallengeSoundPlayer(true, isQuestionEffectViewShowOnlyMaru());
   }

   @Override
   public ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity activity) {
      // Calls buildQuestionCellViewRenderer virtually, so a subclass row renderer, or the null
      // from SengokuBusyo, reaches the app type's result builder.
      return QuizAppState.getInstance().getApplicationInformation().getAppType()
              .buildChallengeResultViewHolder(activity, buildQuestionCellViewRenderer(activity));
   }

   @Override
   public QuestionCellFactory buildQuestionCellViewRenderer(ChallengeActivity activity) {
      int resId;
      // Description-type categories get the description row layout; all others get the word row.
      if (activity.getChallenge().getQuizCategory().getQuestionType().isDescription()) {
         resId = R.layout.qk_default_description_question_row;
      } else {
         resId = R.layout.qk_default_word_question_row;
      }
      return new TextQuestionRow(LayoutInflater.from(activity), resId);
   }

   @Override
   public ChallengeTimer buildQuestionTimer(ChallengeActivity activity,
                                            ChallengeTimer.ChallengeTimerListener[] listener) {
      if ( activity.getChallenge().getChallengeTime() > 0) {
         return new CountdownTimer( activity.getChallenge().getChallengeTime(), listener);
      } else {
         return NullTimer.EMPTY;
      }
   }

   /**
    * Not part of ChallengeActivityBuilder and returns null; no builder in this package overrides
    * it.
    */
   public ChallengeTimerAdapter buildQuestionTimerViewHolder(ChallengeActivity activity) {
      return null;
   }

   /**
    * Hook called once from beforeBuild; subclasses override it to pick their answer strategy.
    */
   protected AnswerStrategy buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
      return new DescriptionAnswerStrategy(challengeActivity.getChallenge(), bookmarksEnabled(challengeActivity));
   }

   public AnswerStrategy getQuestionResultContentGenerator() {
      return mQuestionResultContentGenerator;
   }

   @Override
   public View buildQuestionBackgroundView(ChallengeActivity activity) {
      return null;
   }

   @Override
   public boolean isQuestionEffectViewShowOnlyMaru() {
      return true;
   }

   @Override
   public ChallengeItem<?> buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity) {
      // Both strategy queries need beforeBuild to have run first.
      return new QuestionResultView(challengeActivity, isQuestionEffectViewShowOnlyMaru(),
              mQuestionResultContentGenerator.shouldShowDescription(), mQuestionResultContentGenerator.isBlankFill());
   }

   @Override
   public ChallengeSection buildQuestionResultViewHolder(ChallengeActivity challengeActivity,
                                                         ChallengeItem<?> challengeItem) {
      // Gets the same strategy instance as the effect view and the bar button.
      return new DrillQuestionResultView(challengeActivity, mQuestionResultContentGenerator, challengeItem);
   }

   @Override
   public int getChallengeDescriptionResID() {
      return -1;
   }

   @Override
   public int getChallengeHelpImageResID() {
      return -1;
   }

   @Override
   public SurvivalParams survivalChallengeParam(QuizCategory quizCategory) {
      // Ignores the category; MCQuestionChallengeActivityBuilder is the one builder here whose
      // choice depends on it.
      return SurvivalParams.PRESET_3;
   }

   /**
    * The lifecycle callbacks below are deliberate no-ops, so subclasses override only those they
    * need.
    */
   @Override
   public void activityOnCreate(Activity activity) {
   }

   @Override
   public void activityOnDestroy(Activity activity) {
   }

   @Override
   public void activityOnResume(Activity activity) {
   }

   @Override
   public void activityOnPause(Activity activity) {
   }

   @Override
   public void activityOnNewIntent(Intent intent) {
   }

   @Override
   public void activityOnActivityResult(int requestCode, int resultCode, Intent data) {
   }
}
