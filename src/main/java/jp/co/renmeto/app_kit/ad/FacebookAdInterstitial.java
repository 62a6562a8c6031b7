/*
 * Adapts a com.facebook.ads InterstitialAd to AdSplashInterstitial. load builds a new ad for the
 * spot's ID, maps its callbacks onto the inherited notify methods and starts the request. isReady
 * and show both act on the current ad, and onDestroy destroys it. The wrapper reports itself as
 * full-screen.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdInterstitial extends AdSplashInterstitial {
    /**
     * Null until the first load, then replaced on every load.
     */
    private InterstitialAd mInterstitialAd;

    public FacebookAdInterstitial(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public synchronized boolean isReady() {
        // Needs both an ad object and a finished load, so a pending or failed load reads false; it
        // locks on the same monitor as show.
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    @Override
    public void load(Activity activity) {
        // Each load creates a fresh InterstitialAd, destroying any previous one.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        mInterstitialAd = new InterstitialAd(activity, getAdSpot().getSpotID());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                notifyOnAdClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyOnAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // SDK errors are reported as load failures, carrying the SDK's own code and
                // message.
                notifyOnAdFailedToLoad(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                notifyOnAdClosed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                notifyOnAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The SDK request is started before super.load runs the base-class loading step.
        mInterstitialAd.loadAd();
        super.load(activity);
    }

    @Override
    public void onAdRequestTimeout() {
    }

    /**
     * Destroys the current InterstitialAd; earlier ones were destroyed by load.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public synchronized void show() {
        // Does nothing before the first load.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

}
