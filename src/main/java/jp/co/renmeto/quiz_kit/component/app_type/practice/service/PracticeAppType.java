/*
 * Configures the practice app type that the shared quiz framework consults for screens, features
 * and challenge parts. It picks the entry screen from what the model holds. It turns cards,
 * quizzes, tutorials, progress and challenged-question lists off, and arcade and survival on. It
 * supplies the row types, question-bar buttons, counter text and result view used during
 * challenges. It returns null for debug settings, reset settings and award certificates.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.service;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.widget.Button;

import java.lang.reflect.Constructor;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonHolder;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.PassButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.result.ListViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.challenge.result.SimpleChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.ChallengeQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_kit.model.award.AwardCertificate;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

/**
 * Holds no state, so every answer depends only on its arguments and the shared QuizAppState model.
 */
public class PracticeAppType implements AppType {

    /**
     * The group test comes first, so a model with both a subject group and subjects opens
     * PracticeStudyAppActivity.
     */
    @Override
    public Class<?> studyActivityClass() {
        // サブジェクトグループがあれば、PracticeStudyアプリトップ画面を開く。
        // サブジェクトのみであれば、PracticeStudyサブジェクト画面を開く。
        // サブジェクトが一つもない場合は、チャレンジリスト画面へ遷移する。
        return QuizAppState.getInstance().getModel().hasStudySubjectGroup() ?
                PracticeStudyAppActivity.class :
                QuizAppState.getInstance().getModel().hasStudySubject() ? PracticeStudySubjectActivity.class : PracticeChallengeListActivity.class;
    }

    /**
     * This is the same screen that the entry choice falls back to when the model has no subjects.
     */
    @Override
    public Class<?> challengeListActivityClass() {
        return PracticeChallengeListActivity.class;
    }

    @Override
    public boolean hasTutorial() {
        return false;
    }

    @Override
    public boolean cardEnabled() {
        return false;
    }

    @Override
    public boolean quizEnabled() {
        return false;
    }

    @Override
    public boolean arcadeEnabled() {
        // PracticeChallengeListActivity adds an arcade row when the running app type answers true
        // here.
        return true;
    }

    @Override
    public boolean survivalEnabled() {
        return true;
    }

    @Override
    public QuizChallenge buildQuizChallengeFrom(Quiz quiz) {
        // Each quiz is wrapped in a plain QuizChallenge with no type-specific change.
        return new QuizChallenge(quiz);
    }

    /**
     * Plain quizzes become DrillQuizItem rows and test quizzes become ChallengeQuizItem rows; both
     * classes come from the drill package.
     */
    @Override
    public StudyItem<Quiz> buildChallengeListQuizViewModel(Quiz quiz, SyncFlag flag) {
        return new DrillQuizItem(quiz, flag);
    }

    @Override
    public StudyItem<Quiz> buildChallengeListTestQuizViewModel(TestQuiz testQuiz, SyncFlag flag) {
        return new ChallengeQuizItem(testQuiz, flag);
    }

    /**
     * With the answer description shown, the button is a pass button labelled with the answer
     * string; otherwise the normal answer button.
     */
    @Override
    public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity challengeActivity, Button button, boolean shouldShowDescription) {
        return shouldShowDescription ? new PassButton(challengeActivity, button, R.string.qk_answer) : new AnswerButtonHolder(challengeActivity, button);
    }

    @Override
    public boolean isProgressEnabled() {
        return false;
    }

    @Override
    public boolean isChallengedQuestionsEnabled() {
        return false;
    }

    @Override
    public String getChallengeQuestionIndexString(Context context, ChallengeService challengeService) {
        // The status index is zero-based, so one is added. With index 0 and an answer count of 10,
        // the text is 1 / 10. Locale.JAPAN fixes the number formatting whatever the device locale
        // is.
        int current = challengeService.getChallenge().getStatus().index + 1;
        int total = challengeService.getChallenge().getAnswerCount();
        return String.format(Locale.JAPAN, "%d / %d", current, total);
    }

    @Override
    public boolean isQuizChallengeScorePoint() {
        return true;
    }

    @Override
    public ResultViewBuilder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellFactory questionCellFactory) {
        // A class name set in resources takes priority over the question cell factory, which that
        // path ignores.
        String className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name);
        if (AppKitHelper.isNotEmpty(className)) {
            // リソースでクラス名が指定されていれば、そのクラスで結果画面を作る
            try {
                // The class must be loadable, have a public constructor taking a ChallengeActivity
                // and implement ResultViewBuilder. Any exception from these steps, the cast
                // included, falls back to the simple result view.
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor(ChallengeActivity.class);
                return (ResultViewBuilder) constructor.newInstance(challengeActivity);
            } catch (Exception ignore) {
                return new SimpleChallengeResultViewHolder(challengeActivity);
            }
        } else if(questionCellFactory == null) {
            return new SimpleChallengeResultViewHolder(challengeActivity);
        } else {
            return new ListViewChallengeResultViewHolder(challengeActivity, questionCellFactory);
        }
    }

    @Override
    public boolean challengeMusicPlayerIsPlayQuizResult() {
        return true;
    }

    @Override
    public AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder createBannerInterstitialViewHolderBuilder() {
        // The builder creates the standard banner interstitial holder for each activity and ad
        // spot, and does not force the ad view open.
        return new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
            @Override
            public AppKitBannerInterstitialViewHolder build(final Activity activity, final AdSpot adSpot) {
                return new AppKitBannerInterstitialViewHolder(activity, adSpot);
            }

            @Override
            public boolean isForceOpenAdView() {
                return false;
            }
        };
    }

    @Override
    public PreferenceCategory createDebugSettings(SettingsActivity.SettingsFragment settingsFragment, PreferenceScreen preferenceScreen) {
        // デバッグ設定なし
        return null;
    }

    @Override
    public PreferenceCategory createResetSettings(SettingsActivity.SettingsFragment settingsFragment, PreferenceScreen preferenceScreen) {
        // リセット設定なし
        return null;
    }

    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.LOW;
    }

    @Override
    public TegakiRecognitionLatency getDefaultTegakiLatency() {
        return TegakiRecognitionLatency.Latency500;
    }

    @Override
    public AwardCertificate createModelAwardCertificate(Context context) {
        // アワードなし
        return null;
    }
}
