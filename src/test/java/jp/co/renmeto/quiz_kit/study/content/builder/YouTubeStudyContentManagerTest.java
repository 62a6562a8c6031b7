/*
 * Checks the three outcomes of executing the study-content row of the rekishi_mc category, which
 * uses the YouTube content manager. With a player that resolves the video intent it starts that
 * intent, without one it shows a dialog, and offline it shows a toast and neither starts nor shows
 * anything. setUp builds a bare host activity and the row, and records the latest dialog so that
 * later checks can compare by identity.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillCategoryItem;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

@RunWith(RobolectricTestRunner.class)
public class YouTubeStudyContentManagerTest {
    private Activity activity;
    private DrillCategoryItem row;
    /**
     * The dialog that was latest before the test; assertSame and assertNotSame against it tell
     * whether a new dialog appeared.
     */
    private Dialog dialogBefore;

    /** The drill list's study-content row for the sample category whose CSV column 7 is YouTube (description = video ID). */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuizCategory category = (QuizCategory) QuizAppState.getInstance().getModel().findStudyObjectByID("rekishi_mc");
        // Guards that the sample data still routes this category to YouTubeStudyContentManager.I;
        // otherwise the tests below would exercise another manager.
        assertSame(YouTubeStudyContentManager.I, category.getStudyContentManager());
        // The row wraps the category's null quiz and gets a fresh SyncFlag, so no screen's tap
        // gating is involved.
        row = new DrillCategoryItem(category.getQuizzes().getNullQuiz(), new SyncFlag());
        dialogBefore = ShadowDialog.getLatestDialog();
    }

    @Test
    public void rowStartsTheVideoIntent() {
        // The expected intent is built the same way the row is expected to build it; registering a
        // ResolveInfo for it makes a player appear installed.
        Intent expected = videoIntent();
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = expected.getPackage();
        player.activityInfo.name = "Player";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(expected, player);

        row.execute(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the video ID as vnd.youtube data and the project ID string
        // resource as developer_key.
        assertEquals("vnd.youtube:sample_video", started.getDataString());
        assertEquals(activity.getString(R.string.qk_google_project_id), started.getStringExtra("developer_key"));
    }

    @Test
    public void withoutTheYouTubeAppTheServiceMissingDialogShows() {
        // No ResolveInfo is registered here, so no installed app resolves the video intent.
        row.execute(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotSame(dialogBefore, ShadowDialog.getLatestDialog());
        // A new dialog must be showing, not just created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheRowPromptsAndOpensNothing() {
        // A null active network makes the device look offline to code that reads it from
        // ConnectivityManager.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.execute(activity);
        // The toast is posted through the main looper; idling lets it be recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.qk_youtube_study_content_offline_prompt_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same latest dialog as before means no dialog was shown offline.
        assertSame(dialogBefore, ShadowDialog.getLatestDialog());
    }

    private Intent videoIntent() {
        // Builds YouTubeStandalonePlayer's intent for sample_video starting at 0 ms, without
        // autoplay and without lightbox mode.
        return YouTubeStandalonePlayer.createVideoIntent(activity,
                activity.getString(R.string.qk_google_project_id), "sample_video", 0, false, false);
    }
}
