/*
 * Factory and lifecycle bridge for the i-mobile network. It creates interstitial services, views,
 * and spots that carry this network's publisher and media IDs. Creating a spot marks the network
 * enabled. On create, only preloaded banner spots are registered inline and started. Pause stops
 * every spot and resume starts every spot. Per-spot destroy removes that spot's SDK listener, and
 * the activity-level destroy calls the SDK's activity teardown.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.IMobileAdView;
import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class IMobileAdNetwork extends AdNetwork {
    /**
     * Copied into every AdSpot that createSpot builds.
     */
    public String mPublisherID;
    public String mMediaID;

    public IMobileAdNetwork(String publisherID, String mediaID) {
        this.mPublisherID = publisherID;
        this.mMediaID     = mediaID;
    }

    @Override
    public AdService createAdService(Activity activity, AdSpot adSpot) {
        return new IMobileAdInterstitial(activity, adSpot);
    }

    @Override
    public AdView createAdView(Activity activity, AdSpot adSpot) {
        return new IMobileAdView(activity, adSpot);
    }

    @Override
    public AdSpot createSpot(Class<? extends Activity> activityClass, AdType adType, AdInfo adInfo, String spotID) {
        // Enabling happens as a side effect of createSpot; nothing else in this class sets it.
        this.setEnabled(true);
        return new AdSpot(activityClass, this, adType, adInfo, mPublisherID, mMediaID, spotID);
    }

    @Override
    public void activityOnCreate(Activity activity, AdSpot adSpot) {
        // Only spots that are both preloaded and BANNER are registered inline here; full-screen
        // spots are registered in IMobileAdInterstitial.load instead.
        if (adSpot.getAdInfo().isPreload && adSpot.getAdType() == AdType.BANNER) {
            ImobileSdkAd.registerSpotInline(activity, adSpot.getPublisherID(), adSpot.getMediaID(), adSpot.getSpotID());
            ImobileSdkAd.start(adSpot.getSpotID());
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        ImobileSdkAd.activityDestory();
    }

    @Override
    public void activityOnDestroy(Activity activity, AdSpot adSpot) {
        // Drops the SDK's hold on the spot's listener, which for an interstitial is an inner class
        // that references the service.
        ImobileSdkAd.setImobileSdkAdListener(adSpot.getSpotID(), null);
    }

    @Override
    public void activityOnPause(Activity activity) {
        ImobileSdkAd.stopAll();
    }

    @Override
    public void activityOnResume(Activity activity) {
        ImobileSdkAd.startAll();
    }
}
