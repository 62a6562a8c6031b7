/*
 * Tests the analytics and review-prompt collaborator: the screen views and button events it sends
 * to a Google Analytics tracker, and the review dialog that ReviewPrefs shows every third launch.
 * Setup builds the collaborator by class name, initialises it and stores it in the application's
 * private externalCollaborator field. It then clears the tracker's sent hits so each test sees
 * only its own. Screen names are compared through screen, which adds the current KidsModeFeature
 * mode name as a prefix.
 */
package jp.co.renmeto.quiz_kit.external_access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.external_access.review.ReviewPrefs;
import jp.co.renmeto.quiz_kit.external_collaboration.ExternalCollaborator;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;

@RunWith(RobolectricTestRunner.class)
public class ExternalAccessExternalCollaboratorTest {
    private final BaseQuizApplication app = (BaseQuizApplication) RuntimeEnvironment.getApplication();
    private ExternalCollaborator collaborator;
    private List<Map<String, String>> hits;

    /** As BaseQuizApplication does with this class configured: by the class, then init. */
    @Before
    public void installCollaborator() throws Exception {
        // Built by reflection from the class name with its no-argument constructor; init has to
        // run before the collaborator is used.
        collaborator = (ExternalCollaborator) Class.forName(
                "jp.co.renmeto.quiz_kit.external_access.ExternalAccessExternalCollaborator").newInstance();
        collaborator.init(app.getApplicationContext());
        // The field is private, so reflection with setAccessible puts the collaborator where the
        // application keeps it.
        Field field = BaseQuizApplication.class.getDeclaredField("externalCollaborator");
        field.setAccessible(true);
        field.set(app, collaborator);
        // A tracker for the app's tracking ID exposes the hits that were sent; clearing the list
        // drops hits left by earlier work.
        Tracker tracker = GoogleAnalytics.getInstance(app).newTracker(app.getString(R.string.ga_trackingId));
        hits = tracker.getSentHits();
        hits.clear();
    }

    private Activity startRootStudyScreen() {
        // The app type names the root study activity; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> root = QuizAppState.getInstance().getApplicationInformation().getAppType()
                .studyActivityClass().asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(root).setup().get();
        // Runs the work posted during start, so a dialog shown on this start is in place before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment reviewDialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("ReviewDialog");
    }

    private Map<String, String> lastHit() {
        return hits.get(hits.size() - 1);
    }

    /**
     * An empty mode gives "/" + name; otherwise the mode sits between slashes, so mode "m" and
     * name "review" give "/m/review".
     */
    private static String screen(String name) {
        String mode = KidsModeFeature.getModeName();
        return (mode.isEmpty() ? "/" : "/" + mode + "/") + name;
    }

    @Test
    public void tracksScreensAndEventsWithOneModePrefix() {
        startRootStudyScreen();
        // The first hit after the start is a screen view under the mode prefix.
        assertEquals("screenview", hits.get(0).get(HitBuilders.TYPE));
        assertTrue(hits.get(0).get(Tracker.SCREEN_NAME).startsWith(screen("")));

        collaborator.sendGaTracker("quiz_categories", "c1");
        assertEquals(screen("quiz_categories/c1"), lastHit().get(Tracker.SCREEN_NAME));

        collaborator.trackButtonTappedEvent("kids_mode_selection", "kids_mode");
        // The event hit carries the screen as its screen name, the action button_tapped and the
        // given label.
        assertEquals(screen("kids_mode_selection"), lastHit().get(Tracker.SCREEN_NAME));
        assertEquals("button_tapped", lastHit().get("action"));
        assertEquals("kids_mode", lastHit().get("label"));
    }

    @Test
    public void reviewDialogOnTheThirdStartAndYesOpensTheStore() {
        // The first two starts show no dialog; the third one does.
        assertNull(reviewDialog(startRootStudyScreen()));
        assertNull(reviewDialog(startRootStudyScreen()));
        Activity third = startRootStudyScreen();
        DialogFragment dialog = reviewDialog(third);
        assertNotNull(dialog);
        // Showing the dialog is tracked as an alert_show event on the review screen.
        Map<String, String> shown = hits.stream().filter(hit -> "alert_show".equals(hit.get("action"))).findFirst().get();
        assertEquals(screen("review"), shown.get(Tracker.SCREEN_NAME));

        // Tapping yes sends the label yes and starts the store page for this package.
        dialog.getDialog().findViewById(R.id.review_yes).performClick();
        assertEquals("yes", lastHit().get("label"));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(third).getNextStartedActivity().getDataString());
        // After yes, the next three starts do not ask again.
        for (int i = 0; i < 3; i++) {
            assertNull(reviewDialog(startRootStudyScreen()));
        }
    }

    @Test
    public void yesWithoutAStoreAppJustClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // checkActivities(true) makes starting an activity that nothing can handle throw, as on a
        // device with no store app.
        shadowOf(app).checkActivities(true);
        ReviewPrefs.showReviewDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        reviewDialog(activity).getDialog().findViewById(R.id.review_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The yes tap still removes the dialog.
        assertNull(reviewDialog(activity));
    }

    @Test
    public void everyThirdLaunchAsksUntilNoIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nine launches, with the dialog expected on launches 3 and 6 only; dismissing it at 3
        // keeps the count going, while tapping no at 6 keeps it from coming back at 9.
        for (int launch = 1; launch <= 9; launch++) {
            ReviewPrefs.recordLaunch(activity);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = reviewDialog(activity);
            assertEquals("launch " + launch, launch == 3 || launch == 6, dialog != null);
            if (launch == 3) {
                dialog.dismiss();
            } else if (launch == 6) {
                dialog.getDialog().findViewById(R.id.review_no).performClick();
            }
            // Runs the dismissal before the next launch is recorded.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
