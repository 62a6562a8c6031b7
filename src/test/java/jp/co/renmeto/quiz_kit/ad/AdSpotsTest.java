/*
 * Checks where ads appear under Robolectric with the shipped configuration. Covered are the splash
 * interstitial and the path from splash to study root, the footer banner, the result and finish
 * banners, the walls shown before going to the top or from the more-apps row, and the kids-mode
 * spot set. Helpers drive the main looper by simulated time, so timed waits in the app advance
 * only as far as a test moves the clock. Views added straight to the window manager are searched
 * apart from dialogs, and walls are read back as the first text of the latest dialog.
 * QuizAppState, the ad registry and static kids-mode fields are shared, and some tests change them
 * directly.
 */
package jp.co.renmeto.quiz_kit.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.FiveAdNetwork;
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork;
import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView;
import jp.co.renmeto.app_kit.ad.view.AdMobAdView;
import jp.co.renmeto.app_kit.ad.view.FacebookAdView;
import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.MoreAppsItem;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;

/**
 * The shipped configuration turns ads on: each spot shows on its screen through the network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSpotsTest {

    /**
     * Advances the main looper's clock by the given milliseconds and runs what falls due, so
     * delayed posts in the app fire only when a test lets time pass.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the splash and picks a mode in the mode dialog when it asks. */
    private static SplashActivity startSplash(int modeButton) {
        // After 100 ms any mode dialog the app shows is up. The given button is clicked and 10 ms
        // more lets the choice take effect; in the kids-mode test, the negative button leads to
        // kids mode.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        AlertDialog modeDialog = ShadowAlertDialog.getLatestAlertDialog();
        // When no mode dialog is showing, the click is skipped and the splash is returned as it
        // is.
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.getButton(modeButton).performClick();
            idle(10);
        }
        return splash;
    }

    /** A view added to the activity's window manager (not a dialog or the activity itself) that holds the id. */
    private static View windowView(Activity activity, int id) {
        // The splash interstitial is added as a separate window, not inside the activity's
        // content, so it is found only through the shadow window manager's list of added views.
        // The first match in that list's order is returned, or null.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The start as a user sees it: version, mode question, the splash ad, then the study root. */
    @Test
    public void splashWaitsForBannerInterstitialThenOpensStudyRootWhenClosed() {
        SplashActivity splash = startSplash(AlertDialog.BUTTON_POSITIVE);
        assertTrue(((TextView) splash.findViewById(R.id.qk_splash_version_name)).getText().toString().startsWith("Version 1.0 1"));
        // At 400 ms of simulated time nothing has started yet, because the splash waits for its
        // ad.
        idle(300);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // By 1400 ms the banner interstitial has been added as a window.
        idle(1000);
        View close = windowView(splash, R.id.qk_splash_interstitial_close_button);
        assertNotNull("the banner interstitial is shown", close);
        View holder = close.getRootView();
        assertTrue(((TextView) holder.findViewById(R.id.qk_drill_splash_interstitial_wise_saying_value)).getText().length() > 0);
        assertTrue(((ViewGroup) holder.findViewById(R.id.qk_splash_interstitial_ad)).getChildAt(0) instanceof AdMobAdView);
        assertTrue(((TextView) holder.findViewById(R.id.qk_drill_splash_interstitial_progress)).getText().toString().matches("0 / \\d+"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Closing the interstitial starts the study root, finishes the splash and removes the
        // window, so the close button is no longer found.
        close.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DrillStudyAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(windowView(splash, R.id.qk_splash_interstitial_close_button));

        // The sample model has two subject groups, so the root lists them.
        DrillStudyAppActivity root = Robolectric.buildActivity(DrillStudyAppActivity.class, next).setup().get();
        assertEquals(2, ((AdapterView<?>) root.findViewById(R.id.qk_study_cells)).getAdapter().getCount());
    }

    @Test
    public void footerBannerShowsOnStudyScreens() {
        DrillStudyAppActivity root = Robolectric.buildActivity(DrillStudyAppActivity.class).setup().get();
        idle(100);
        ViewGroup footer = (ViewGroup) root.findViewById(R.id.qk_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertTrue(footer.getChildAt(0) instanceof AdMobAdView);
    }

    @Test
    public void withAdsOffNoAdShowsAndSplashGoesOnAfterItsWait() throws Exception {
        // The state as BaseQuizApplication builds it with qk_ad_enabled off: the do-nothing manager,
        // and the ad registry never switched on.
        Context app = RuntimeEnvironment.getApplication();
        QuizAppState state = QuizAppState.getInstance();
        // Re-initialising with the same application information and style but an InvalidAdManager,
        // then reloading the current model, changes only the ad manager.
        QuizAppState.initialize(state.getApplicationInformation(), state.getStyle(), new InvalidAdManager(app));
        QuizAppState.getInstance().loadModel(app, state.getModel());
        Ad.i().setEnabled(false);
        SplashActivity splash = startSplash(AlertDialog.BUTTON_POSITIVE);
        // 1500 ms covers the splash's own wait; with ads off it moves on by itself, with no close
        // click.
        idle(1500);
        assertNull(windowView(splash, R.id.qk_splash_interstitial_close_button));
        assertEquals(DrillStudyAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        DrillStudyAppActivity root = Robolectric.buildActivity(DrillStudyAppActivity.class).setup().get();
        // The study root's footer is gone, and the manager reports no more-apps wall.
        assertEquals(View.GONE, root.findViewById(R.id.qk_footer).getVisibility());
        assertFalse(QuizAppState.getInstance().getAdManager().moreAppsAdWallEnabled());
    }

    /** The placeholder text of the latest dialog, then closes it with the back key as a user would. */
    private static String closeLatestDialog() {
        // Reads the first text view in a depth-first walk of the dialog's view tree. It then
        // closes the dialog with onBackPressed and lets 100 ms pass, so the dismissal and what
        // follows it run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = firstText(dialog.getWindow().getDecorView());
        dialog.onBackPressed();
        idle(100);
        return text;
    }

    /**
     * Depth-first, with children in index order. A TextView is returned even when its text is
     * empty; null means the tree holds no TextView.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void setKidsModeState(boolean on, boolean known) throws Exception {
        // The kids-mode flags are private static fields, so they are set by reflection. setBoolean
        // takes a null target because the fields are static, and it throws if a field is missing
        // or not boolean.
        Field kidsModeOn = KidsModeFeature.class.getDeclaredField("kidsModeOn");
        Field kidsModeKnown = KidsModeFeature.class.getDeclaredField("kidsModeKnown");
        kidsModeOn.setAccessible(true);
        kidsModeKnown.setAccessible(true);
        kidsModeOn.setBoolean(null, on);
        kidsModeKnown.setBoolean(null, known);
    }

    @Test
    public void kidsModeSwitchesToKidsSpotsAndSplashGoesOnWhenItsAdFails() throws Exception {
        // The mode lives in static fields; start as a first run would, and leave it so.
        setKidsModeState(false, false);
        try {
            AdManager manager = QuizAppState.getInstance().getAdManager();
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, the kids splash ad fails later in the test.
            shadowOf(cm).setActiveNetworkInfo(null);

            SplashActivity splash = startSplash(AlertDialog.BUTTON_NEGATIVE);
            assertTrue(KidsModeFeature.isKidsMode());
            // In kids mode each spot is bound to the network class asserted for it and the finish
            // banner is 300 wide. The go-to-top wall is the NullAdSpot singleton, compared by
            // identity.
            assertTrue(manager.SplashInterstitialAdSpot.getAdNetwork() instanceof FiveAdNetwork);
            assertTrue(manager.FooterBannerAdSpot.getAdNetwork() instanceof IMobileAdNetwork);
            assertTrue(manager.ChallengeResultBannerAdSpot.getAdNetwork() instanceof FiveAdNetwork);
            assertTrue(manager.FinishBannerAdSpot.getAdNetwork() instanceof IMobileAdNetwork);
            assertEquals(300, manager.FinishBannerAdSpot.getAdInfo().width);
            assertTrue(manager.GotoTopWallAdSpot == AdSpot.NullAdSpot);

            // Offline, the kids interstitial fails and the splash goes on to the study root.
            idle(1000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(DrillStudyAppActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            setKidsModeState(false, false);
        }
    }

    @Test
    public void resultShowsItsBannerAndGoToTopShowsTheWallThenStudyRoot() {
        // Opens the challenge named "kotoba_button", and finish() must report true. The result
        // dialog is then the latest dialog and holds the result banner.
        QuizRun run = QuizRun.open("kotoba_button");
        assertTrue(run.finish());
        View resultAd = ShadowDialog.getLatestDialog().findViewById(R.id.qk_challenge_result_interstitial_ad);
        assertEquals(View.VISIBLE, resultAd.getVisibility());
        assertTrue(((ViewGroup) resultAd).getChildAt(0) instanceof FacebookAdView);

        run.activity.findViewById(R.id.qk_challenge_result_action_row_goto_top).performClick();
        // Going to the top first shows a wall and starts nothing; the study root starts only once
        // the wall is closed with back.
        assertNull(shadowOf(run.activity).getNextStartedActivity());
        assertEquals("AdMob interstitial", closeLatestDialog());
        Intent next = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(DrillStudyAppActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void finishDialogShowsItsBannerOnAScreenThatIsNotSmall() {
        // The 411 by 731 dp qualifiers give a screen that is not small, where the finish dialog's
        // banner must be visible. onKeyDown is called directly with the back key.
        DrillStudyAppActivity root = Robolectric.buildActivity(DrillStudyAppActivity.class).setup().get();
        root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        View finishAd = ShadowDialog.getLatestDialog().findViewById(R.id.qk_finish_interstitial_ad);
        assertEquals(View.VISIBLE, finishAd.getVisibility());
        assertTrue(((ViewGroup) finishAd).getChildAt(0) instanceof AdGenerationAdView);
    }

    @Test
    public void moreAppsRowOpensAWall() {
        // Category index 1 is the list whose first row must be the more-apps item.
        Intent intent = new Intent().putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 1);
        DrillChallengeListActivity list = Robolectric.buildActivity(DrillChallengeListActivity.class, intent).setup().get();
        idle(100);
        AdapterView<?> cells = (AdapterView<?>) list.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        assertTrue(adapter.getItem(0) instanceof MoreAppsItem);
        // The row view comes straight from the adapter and is clicked; after 100 ms its wall is
        // the latest dialog.
        adapter.getView(0, null, cells).performClick();
        idle(100);
        assertEquals("AdMob interstitial", closeLatestDialog());
    }
}
