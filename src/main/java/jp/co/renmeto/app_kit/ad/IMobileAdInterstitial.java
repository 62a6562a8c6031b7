/*
 * Wraps an i-mobile full-screen spot as an AdSplashInterstitial. load registers the spot, installs
 * a listener keyed by spot ID, starts the SDK for that spot, and then runs the superclass load.
 * The SDK callbacks are passed on through the shared notify methods, and the ready callback sets
 * the flag that isReady reports. show displays the ad on the activity saved at construction,
 * clears the flag and stops the spot. onAdRequestTimeout stops the spot.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * Full-screen i-mobile ad whose readiness is set by the SDK's ready callback and cleared when the
 * ad is shown.
 */
public class IMobileAdInterstitial extends AdSplashInterstitial {

    /**
     * show takes no activity, so it uses this one; load uses the activity passed to it instead.
     */
    private Activity mActivity;
    /**
     * Set true only in onAdReadyCompleted and set back to false in show.
     */
    private boolean mIsReady = false;

    public IMobileAdInterstitial(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
        mActivity = activity;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }


    @Override
    public synchronized boolean isReady() {
        return mIsReady;
    }

    @Override
    public void load(Activity activity) {
        // Registers with the publisher, media and spot IDs from the AdSpot; the listener, start
        // and stop calls after this use the spot ID alone.
        ImobileSdkAd.registerSpotFullScreen(activity, getAdSpot().getPublisherID(), getAdSpot().getMediaID(), getAdSpot().getSpotID());
        ImobileSdkAd.setImobileSdkAdListener(getAdSpot().getSpotID(), new ImobileSdkAdListener() {
            @Override
            public void onFailed(FailNotificationReason failNotificationReason) {
                // Maps the SDK reason to an int code: NOT_DELIVERY_AD gives 4, either network
                // reason gives 2, AUTHORITY gives 3, and anything else gives 1. The reason's
                // string is sent as the message.
                int code;
                if (failNotificationReason == FailNotificationReason.NOT_DELIVERY_AD) {
                    code = 4;
                } else if (failNotificationReason == FailNotificationReason.NETWORK || failNotificationReason == FailNotificationReason.NETWORK_NOT_READY) {
                    code = 2;
                } else if (failNotificationReason == FailNotificationReason.AUTHORITY) {
                    code = 3;
                } else {
                    code = 1;
                }

                notifyOnAdFailedToLoad(code, failNotificationReason.toString());
            }

            @Override
            public void onAdShowCompleted() {
                notifyOnAdOpened();
            }

            @Override
            public void onAdCloseCompleted() {
                notifyOnAdClosed();
            }

            @Override
            public void onAdReadyCompleted() {
                // The flag is set before listeners are notified, so a listener that calls isReady
                // from onAdLoaded sees true.
                mIsReady = true;
                notifyOnAdLoaded();
            }

            @Override
            public void onAdCliclkCompleted() {

            }
        });
        ImobileSdkAd.start(getAdSpot().getSpotID());
        super.load(activity);
    }

    @Override
    public void onAdRequestTimeout() {
        ImobileSdkAd.stop(getAdSpot().getSpotID());
    }

    @Override
    public synchronized void show() {
        ImobileSdkAd.showAd(mActivity, getAdSpot().getSpotID());
        // Cleared right after showing, so isReady reports false until the SDK sends its next ready
        // callback.
        mIsReady = false;
        ImobileSdkAd.stop(getAdSpot().getSpotID());
    }
}
