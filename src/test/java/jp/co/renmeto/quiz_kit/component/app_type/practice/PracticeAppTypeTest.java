/*
 * Starts the app as PracticeAppType and walks its study screens through AppTypeStartup, tapping a
 * row of a given item class and checking which activity that tap started. One test goes from root
 * to subject to category list, then checks the gallery, survival, arcade and records rows. The
 * other cuts the network and checks that the more-apps row shows a toast and starts nothing.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.QuizCategoryItem;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.SubjectItem;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeStudyChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.challenge.SurvivalStartAction;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.MoreAppsStudyAction;
import jp.co.renmeto.quiz_kit.study.action.OwnRecordsStudyAction;

@RunWith(RobolectricTestRunner.class)
public class PracticeAppTypeTest {

    @Test
    public void rootLeadsThroughSubjectToTheCategoryRows() throws Exception {
        AppType appType = AppTypeStartup.startAs(PracticeAppType.class);
        assertEquals(PracticeStudyAppActivity.class, appType.studyActivityClass());
        ActivityController<PracticeStudyAppActivity> root = Robolectric.buildActivity(PracticeStudyAppActivity.class).setup();
        // AppTypeStartup.tap also pauses and resumes the screen, so later taps on the same screen
        // act as on coming back to it.
        Intent toSubject = AppTypeStartup.tap(root, SubjectItem.class);
        assertEquals(PracticeStudySubjectActivity.class.getName(), toSubject.getComponent().getClassName());

        // The intent produced by the tap builds the next screen, so the subject it carries comes
        // from the tapped row.
        ActivityController<PracticeStudySubjectActivity> subject = Robolectric.buildActivity(PracticeStudySubjectActivity.class, toSubject).setup();
        // The gallery row is tapped before the category row; the resume done by tap keeps the
        // screen usable for the second tap.
        assertStarts(GalleryKanjiKakiQuestionsActivity.class, AppTypeStartup.tap(subject, GalleryStudyAction.class));
        Intent toList = AppTypeStartup.tap(subject, QuizCategoryItem.class);
        assertEquals(PracticeChallengeListActivity.class.getName(), toList.getComponent().getClassName());

        ActivityController<PracticeChallengeListActivity> list = Robolectric.buildActivity(PracticeChallengeListActivity.class, toList).setup();
        Activity screen = list.get();
        // The survival row should show the survival-challenge string as its name.
        assertEquals(screen.getString(R.string.qk_survival_challenge),
                ((TextView) AppTypeStartup.cell(screen, SurvivalStartAction.class).findViewById(R.id.qk_study_object_cell_name)).getText().toString());
        assertStarts(SurvivalChallengeActivity.class, AppTypeStartup.tap(list, SurvivalStartAction.class));
        // Each row type on the list opens its own screen: survival start opens the challenge,
        // arcade opens the arcade challenge, and own records opens the survival ranking.
        assertStarts(ArcadeChallengeActivity.class, AppTypeStartup.tap(list, ArcadeStudyChallenge.class));
        assertStarts(SurvivalRankingActivity.class, AppTypeStartup.tap(list, OwnRecordsStudyAction.class));
    }

    @Test
    public void moreAppsRowOfflineShowsTheOfflineMessageAndOpensNothing() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        Intent toList = QuizCategoryIntents.putQuizCategory(new Intent(RuntimeEnvironment.getApplication(), PracticeChallengeListActivity.class),
                AppTypeStartup.category("chishiki_mc"));
        ActivityController<PracticeChallengeListActivity> list = Robolectric.buildActivity(PracticeChallengeListActivity.class, toList).setup();
        // The network is cleared after setup, so only the tap sees the device as offline.
        shadowOf((ConnectivityManager) list.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // tap returns the next started activity, which must be null here because nothing is
        // started.
        assertNull(AppTypeStartup.tap(list, MoreAppsStudyAction.class));
        assertEquals(list.get().getString(R.string.qk_more_apps_cell_text_offline_prompt_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Class names are compared because the intent's component holds a name, not a class.
     */
    private static void assertStarts(Class<?> activity, Intent started) {
        assertEquals(activity.getName(), started.getComponent().getClassName());
    }
}
