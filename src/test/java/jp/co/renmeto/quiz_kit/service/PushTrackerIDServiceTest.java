/*
 * Drives push handling from broadcast to dialog. The tracker ID service is created and
 * initialised, a broadcast to PushReceiver posts a notification, and its content intent opens
 * AlertActivity, which starts a screen of this app. The root study screen then shows the push as a
 * dialog whose positive button opens the pushed URL. The second test calls
 * QuizKitRaltaLixReceiveHandler and PushNotificationProcessService directly to check how the
 * extras decide whether anything is shown, and which title, message and buttons appear. Both tests
 * read Robolectric's recorded notifications and latest dialog, so each step is judged by what
 * changed since the step before.
 */
package jp.co.renmeto.quiz_kit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltalix.receiver.PushReceiver;
import com.raltalix.view.AlertActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;

@RunWith(RobolectricTestRunner.class)
public class PushTrackerIDServiceTest {
    /**
     * The cast requires the test application to be a BaseQuizApplication, because IDService.init
     * takes it together with its context.
     */
    private final BaseQuizApplication app = (BaseQuizApplication) RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        // Reads every notification posted so far through the shadow of the system
        // NotificationManager; the callers query it again after each step rather than keeping the
        // list.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushShowsNotificationAndOpeningItShowsTheDialogOnTheRootScreen() throws Exception {
        // The class is loaded by name through reflection and cast to IDService; newInstance needs
        // a public no-argument constructor.
        IDService idService = (IDService) Class.forName("jp.co.renmeto.quiz_kit.service.PushTrackerIDService").newInstance();
        idService.init(app, app.getApplicationContext());

        app.sendBroadcast(new Intent(app, PushReceiver.class)
                .putExtra("message", "New quizzes")
                .putExtra("url", "https://example.com/news")
                .putExtra("raltalix", "{\"notificationId\":\"n1\"}"));
        // Broadcast delivery is queued on the main looper, so the looper is idled to run the
        // receiver before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("New quizzes", shadowOf(notification).getContentText());
        // getSavedIntent returns the intent held by the notification's PendingIntent, which is
        // what tapping the notification would launch.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AlertActivity.class.getName(), open.getComponent().getClassName());

        // opening the notification starts the app; its root study screen then shows the push
        Robolectric.buildActivity(AlertActivity.class, open).setup();
        // Only the package is checked: AlertActivity must hand off to some screen of this app.
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The root screen class comes from the app type of the model in the shared QuizAppState,
        // so the test follows whichever model is loaded.
        Class<? extends Activity> root = QuizAppState.getInstance().getApplicationInformation().getAppType()
                .studyActivityClass().asSubclass(Activity.class);
        Activity study = Robolectric.buildActivity(root).setup().get();
        // The dialog is read right after the root screen is set up, so it must be shown while the
        // screen is created or resumed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New quizzes", shadowOf(dialog).getMessage());
        assertEquals(app.getString(R.string.qk_push_notification_open), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; after idling, the study screen's next
        // started activity must carry the pushed URL as its data.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/news", shadowOf(study).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushExtrasRules() {
        // A plain Activity hosts the dialogs. before records the latest dialog so that a step
        // meant to show nothing can be checked by identity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // no message: no notification
        new QuizKitRaltaLixReceiveHandler(app).onReceive(app, new Intent().putExtra("url", "https://example.com"));
        assertTrue(notifications().isEmpty());

        // alert "false": no dialog
        new PushNotificationProcessService(app, new Intent().putExtra("alert", "false").putExtra("message", "x")).execute(activity);
        // The same dialog object as before means no new dialog was shown.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // an aid offers the download; "m" wins over "message"; no "t" gives the default title
        new PushNotificationProcessService(app, new Intent().putExtra("aid", "com.example.quiz")
                .putExtra("message", "a").putExtra("m", "b")).execute(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both "message" and "m" are given, and the shown message is "b", the value of "m".
        assertEquals("b", shadowOf(dialog).getMessage());
        assertEquals(app.getString(R.string.qk_push_notification_title), shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.qk_push_notification_download), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The market URL resource is a format string; its one placeholder is filled with the aid,
        // here com.example.quiz.
        assertEquals(String.format(app.getString(R.string.appirator_market_url), "com.example.quiz"),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // neither url nor aid: an information with OK only
        new PushNotificationProcessService(app, new Intent().putExtra("t", "Info").putExtra("message", "c")).execute(activity);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.qk_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // A GONE negative button leaves OK as the only action.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }
}
