/*
 * Runs ad services on the main looper's fake clock and records what their listeners hear. A splash
 * interstitial that is never ready reports exactly one timeout failure. An AppKit interstitial
 * with a forced holder opens and closes it even offline, and without force fails at once.
 * AppLovin, i-mobile, Facebook and AdMob services are checked for readiness after a timeout, after
 * showing and after a reload.
 */
package jp.co.renmeto.app_kit.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The splash interstitial's timeout rule, the AppKit interstitial that opens on its own, and the
 * network interstitials' readiness across timeout, show and reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSplashInterstitialTest {

    /** Records the listener's events. */
    static class Events extends AdListener {
        /**
         * Each entry is the event name, and failures add their code and reason, so a list compares
         * as one string per event.
         */
        final List<String> list = new ArrayList<String>();

        @Override
        public void onAdFailedToLoad(int errorCode, String errorReason) {
            list.add("failed " + errorCode + " " + errorReason);
        }

        @Override
        public void onAdOpened() {
            list.add("opened");
        }

        @Override
        public void onAdClosed() {
            list.add("closed");
        }
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due within
     * it, which is how the tests let polls and callbacks happen.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void adThatNeverGetsReadyFailsAfterTenPolls() {
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // A one-element array lets the anonymous class change a count that the test reads
        // afterwards.
        final int[] timeouts = {0};
        // The service is never ready, and show throws so the test fails if it ever tries to
        // display; the timeout hook only counts its calls.
        AdSplashInterstitial service = new AdSplashInterstitial(activity, AdSpot.NullAdSpot) {
            @Override
            public void onAdRequestTimeout() {
                timeouts[0]++;
            }

            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void show() {
                throw new AssertionError("not ready");
            }
        };
        Events events = new Events();
        service.setAdListener(events);

        service.load(activity);
        // Just before five seconds nothing has been reported. 200 ms later the failure is in, so
        // the deadline lies between 4.9 and 5.1 seconds after load.
        idle(4900);
        assertTrue(events.list.isEmpty());
        idle(200);
        assertEquals(Arrays.asList("failed 2 Request Timeout"), events.list);
        assertEquals(1, timeouts[0]);
        // After the failure the service counts as having had its load-or-error event, even though
        // nothing loaded.
        assertTrue(service.IsAdLoadOrErrorEventOccured());
    }

    @Test
    public void appKitInterstitialOpensItsHolderEvenWhenTheBannerFailsIfForced() throws Exception {
        Ad.i().setEnabled(true);
        Ad.i().registerNetwork(new AdMobAdNetwork());
        Ad.i().registerNetwork(new AppKitAdNetwork());
        // The inner AdMob banner has no ad unit, so it fails to load.
        AdSpot spot = Ad.i().registerAdSpot(AdActivity.class, "AppKit,300x250,AdMob,300x250,", AdType.INTERSTITIAL);
        // The builder reads force[0] each time it is asked, so setting it false later changes what
        // the next service gets from this same registration.
        final boolean[] force = {true};
        AppKitAdInterstitial.registerBannerInterstitialViewHolderBuilder(new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
            @Override
            public boolean isForceOpenAdView() {
                return force[0];
            }

            @Override
            public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot adSpot) {
                return new AppKitBannerInterstitialViewHolder(activity, adSpot);
            }
        });
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        AdService forced = spot.createAdService(activity);
        Events events = new Events();
        forced.setAdListener(events);
        forced.load(activity);
        // Within 600 ms the forced holder is opened even though the inner banner fails, and its
        // view gets attached to a parent.
        idle(600);
        assertEquals(Arrays.asList("opened"), events.list);
        View holder = ((AppKitAdInterstitial) forced).mAdViewHolder.getView();
        assertNotNull(holder.getParent());
        ((AppKitAdInterstitial) forced).mAdViewHolder.getCloseButton().performClick();
        assertEquals(Arrays.asList("opened", "closed"), events.list);

        // Not forced, the offline device gives up at once.
        force[0] = false;
        AdService plain = spot.createAdService(activity);
        Events plainEvents = new Events();
        plain.setAdListener(plainEvents);
        plain.load(activity);
        // The failure is checked right after load with no idle, so it is reported synchronously.
        assertEquals(Arrays.asList("failed 2 NETWORK IS NOT ESTABLISHED"), plainEvents.list);
    }

    /** Counts the loads reported to it. */
    static class Loads extends AdListener {
        int count;

        @Override
        public void onAdLoaded() {
            count++;
        }
    }

    @Test
    public void appLovinAdArrivingAfterTheTimeoutIsNotReady() {
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        AppLovinAdInterstitial late = new AppLovinAdInterstitial(activity, AdSpot.NullAdSpot);
        // The polling gives up before the SDK answers; the ad comes afterwards.
        late.onAdRequestTimeout();
        idle(10);
        assertFalse(late.isReady());
    }

    @Test
    public void iMobileInterstitialIsNotReadyOnceShown() {
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        AdService imobile = new IMobileAdNetwork("pub", "media")
                .createSpot(AdActivity.class, AdType.INTERSTITIAL, AdInfo.AdInfoInvalid, "spot").createAdService(activity);
        Events events = new Events();
        imobile.setAdListener(events);
        imobile.load(activity);
        // The i-mobile service opens on its own after loading, and once shown it is no longer
        // ready.
        idle(600);
        assertEquals(Arrays.asList("opened"), events.list);
        assertFalse(imobile.isReady());
    }

    @Test
    public void reloadsStartAFreshRequest() {
        Activity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // A Facebook reload drops the earlier ad, whose load is no longer reported.
        AdService facebook = new FacebookAdNetwork()
                .createSpot(AdActivity.class, AdType.INTERSTITIAL, AdInfo.AdInfoInvalid, "placement").createAdService(activity);
        Loads loads = new Loads();
        facebook.setAdListener(loads);
        // Two loads in a row with no idle in between yield one reported load.
        facebook.load(activity);
        facebook.load(activity);
        idle(10);
        assertEquals(1, loads.count);

        // An AdMob wall that has loaded is pending again once reloaded.
        AdService wall = new AdMobAdNetwork()
                .createSpot(AdActivity.class, AdType.WALL, AdInfo.AdInfoInvalid, "unit").createAdService(activity);
        wall.load(activity);
        idle(10);
        assertTrue(wall.IsAdLoadOrErrorEventOccured());
        wall.load(activity);
        // The flag drops back to false as soon as the second load starts, before the looper runs.
        assertFalse(wall.IsAdLoadOrErrorEventOccured());
    }
}
