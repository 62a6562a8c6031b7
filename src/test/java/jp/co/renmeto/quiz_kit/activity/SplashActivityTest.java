package jp.co.renmeto.quiz_kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startShowsVersionAsksModeAndOpensStudyRoot() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.qk_splash_version_name)).getText().toString().startsWith("Version 1.0 1"));

        // As a user: choose the normal mode when asked, close the splash interstitial when it shows.
        Intent next = null;
        for (int second = 0; second < 10 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AlertDialog modeDialog = ShadowAlertDialog.getLatestAlertDialog();
            if (modeDialog != null && modeDialog.isShowing()) {
                modeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View close = WindowManagerGlobal.getInstance().getRootView(window).findViewById(R.id.qk_splash_interstitial_close_button);
                if (close != null) {
                    close.performClick();
                }
            }
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass().getName(),
                next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The sample model has two subject groups, so the root lists them.
        DrillStudyAppActivity root = Robolectric.buildActivity(DrillStudyAppActivity.class, next).setup().get();
        assertEquals(2, ((AdapterView<?>) root.findViewById(R.id.qk_study_cells)).getAdapter().getCount());
    }
}
