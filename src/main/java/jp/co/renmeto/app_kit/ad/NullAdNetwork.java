/*
 * Network whose services only announce themselves, whose views are InvalidAdView instances, and
 * whose per-spot lifecycle hooks all do nothing.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.InvalidAdView;

public class NullAdNetwork extends AdNetwork {

    @Override
    public AdService createAdService(Activity activity, AdSpot adSpot) {
        return new NullAdService(activity, adSpot);
    }

    @Override
    public AdView createAdView(Activity activity, AdSpot adSpot) {
        return new InvalidAdView(activity, adSpot);
    }

    @Override
    public AdSpot createSpot(Class<? extends Activity> activityClass, AdType adType, AdInfo adInfo, String spotID) {
        // Built with false as the first argument and empty publisher and media IDs, so only the
        // spot ID is kept. Unlike the i-mobile network, this createSpot does not call setEnabled.
        return new AdSpot(false, activityClass, this, adType, adInfo, "", "", spotID);
    }

    @Override
    public void activityOnCreate(Activity activity, AdSpot adSpot) {

    }

    @Override
    public void activityOnPause(Activity activity, AdSpot adSpot) {

    }

    @Override
    public void activityOnDestroy(Activity activity, AdSpot adSpot) {

    }

    @Override
    public void activityOnResume(Activity activity, AdSpot adSpot) {

    }
}
