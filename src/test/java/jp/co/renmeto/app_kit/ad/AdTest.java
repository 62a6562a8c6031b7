/*
 * Checks how Ad turns a define string of network name, size and spot ID into an AdSpot. Unknown
 * names throw, an empty string gives the shared NullAdSpot, and a parcel round trip restores
 * network and size. A recording network shows which lifecycle hooks reach enabled and disabled
 * networks, spots of another activity, and everything with the global switch off. A destroyed
 * AdMob banner must report no more loads.
 */
package jp.co.renmeto.app_kit.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.renmeto.app_kit.ad.view.AdView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdTest {

    /**
     * Two empty AdActivity subclasses let a spot be registered for one activity class and checked
     * not to fire for the other.
     */
    public static class TargetActivity extends AdActivity {
    }

    public static class OtherActivity extends AdActivity {
    }

    /** Records the hooks that reach it; registered as "Recording". */
    static class RecordingAdNetwork extends AdNetwork {
        /**
         * One entry per hook: activity-wide hooks add a bare name, and spot hooks add the name and
         * the spot's ID.
         */
        final List<String> calls = new ArrayList<String>();

        RecordingAdNetwork(boolean enabled) {
            setEnabled(enabled);
        }

        @Override
        public AdSpot createSpot(Class<? extends Activity> cls, AdType type, AdInfo info, String spotID) {
            return new AdSpot(cls, this, type, info, "", "", spotID);
        }

        /**
         * It serves no ads; only the lifecycle hooks matter here.
         */
        @Override
        public AdService createAdService(Activity activity, AdSpot adSpot) {
            return null;
        }

        @Override
        public AdView createAdView(Activity activity, AdSpot adSpot) {
            return null;
        }

        @Override
        public void activityOnCreate(Activity activity) {
            calls.add("create");
        }

        @Override
        public void activityOnCreate(Activity activity, AdSpot adSpot) {
            calls.add("create:" + adSpot.getSpotID());
        }

        @Override
        public void activityOnPause(Activity activity, AdSpot adSpot) {
            calls.add("pause:" + adSpot.getSpotID());
        }

        @Override
        public void activityOnDestroy(Activity activity) {
            calls.add("destroy");
        }
    }

    /** Registered as "DisabledRecording". */
    static class DisabledRecordingAdNetwork extends RecordingAdNetwork {
        DisabledRecordingAdNetwork() {
            super(false);
        }
    }

    @Test
    public void defineStringGivesSpotOfItsNetworkWithSizeAndId() throws Exception {
        Ad.i().setEnabled(true);
        Ad.i().registerNetwork(new AdMobAdNetwork());

        AdSpot spot = Ad.i().registerAdSpot(TargetActivity.class, "AdMob,320x50s,unit/1,x", AdType.BANNER);

        assertTrue(spot.getAdNetwork() instanceof AdMobAdNetwork);
        // Everything after the second comma is the ID, commas included, so "unit/1,x" stays whole.
        assertEquals("unit/1,x", spot.getSpotID());
        assertEquals(320, spot.getAdInfo().width);
        assertEquals(50, spot.getAdInfo().height);
        // The trailing s in 320x50s marks a smart banner.
        assertTrue(spot.getAdInfo().isSmartBanner);
        assertFalse(spot.getAdInfo().isPreload);
        assertTrue(spot.enabled());

        // The spot survives a parcel: network by name, size through its string form.
        Parcel parcel = Parcel.obtain();
        spot.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before it is read back.
        parcel.setDataPosition(0);
        AdSpot copy = AdSpot.CREATOR.createFromParcel(parcel);
        assertTrue(copy.getAdNetwork() instanceof AdMobAdNetwork);
        assertEquals("320x50s", copy.getAdInfo().toString());

        // Size and ID may be left out.
        AdSpot bare = Ad.i().registerAdSpot(TargetActivity.class, "AdMob", AdType.WALL);
        assertEquals("", bare.getSpotID());
        assertSame(AdInfo.AdInfoInvalid, bare.getAdInfo());
    }

    /**
     * "Nowhere" names no registered network, so registration throws instead of giving a spot.
     */
    @Test(expected = AdSpot.InvalidAdSpotException.class)
    public void unknownNetworkIsRejected() throws Exception {
        Ad.i().registerAdSpot(TargetActivity.class, "Nowhere,320x50,1", AdType.BANNER);
    }

    @Test
    public void emptyDefineStringGivesDisabledSpot() throws Exception {
        Ad.i().setEnabled(true);
        // Even with ads on, an empty string gives the shared disabled spot rather than a new one.
        AdSpot spot = Ad.i().registerAdSpot(TargetActivity.class, "", AdType.BANNER);
        assertSame(AdSpot.NullAdSpot, spot);
        assertFalse(spot.enabled());
    }

    @Test
    public void hooksReachOnlyEnabledNetworksAndMatchingSpots() throws Exception {
        Ad.i().setEnabled(true);
        RecordingAdNetwork enabled = new RecordingAdNetwork(true);
        DisabledRecordingAdNetwork disabled = new DisabledRecordingAdNetwork();
        Ad.i().registerNetwork(enabled);
        Ad.i().registerNetwork(disabled);
        // The empty middle field leaves the size out while still giving a spot ID.
        Ad.i().registerAdSpot(TargetActivity.class, "Recording,,match", AdType.BANNER);
        Ad.i().registerAdSpot(OtherActivity.class, "Recording,,other", AdType.BANNER);

        // setup runs create, start and resume, and then the activity is paused, stopped and
        // destroyed. Only the four hooks the recorder overrides can add entries.
        Robolectric.buildActivity(TargetActivity.class).setup().pause().stop().destroy();

        // The spot registered for OtherActivity never shows up, and the activity-wide create and
        // destroy surround the spot's own hooks.
        assertEquals(Arrays.asList("create", "create:match", "pause:match", "destroy"), enabled.calls);
        // The disabled network has no spot, yet even its activity-wide hooks are not called.
        assertTrue(disabled.calls.isEmpty());

        // With the global switch off nothing is handed on.
        Ad.i().setEnabled(false);
        Robolectric.buildActivity(TargetActivity.class).setup().destroy();
        assertEquals(4, enabled.calls.size());
    }

    @Test
    public void destroyedAdMobBannerServesNoMore() {
        Activity activity = Robolectric.buildActivity(TargetActivity.class).setup().get();
        AdView banner = new AdMobAdNetwork()
                .createSpot(TargetActivity.class, AdType.BANNER, AdInfo.fromString("320x50"), "unit").createAdView(activity);
        AdSplashInterstitialTest.Loads loads = new AdSplashInterstitialTest.Loads();
        banner.setAdListener(loads);
        // The banner is destroyed before it ever loads, and the later load, given 10 ms of looper
        // time, reports nothing.
        banner.onDestroy(activity);
        banner.load(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(0, loads.count);
    }
}
