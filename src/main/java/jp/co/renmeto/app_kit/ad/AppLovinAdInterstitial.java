/*
 * Wraps the AppLovin interstitial as an AdSplashInterstitial. The constructor starts fetching one
 * interstitial-size ad at once, keeps it in mAd, and reports success or failure through the
 * inherited notify methods. isReady is true only while an ad is held. show renders that ad in an
 * AppLovin dialog, relays its opened and closed events, and then clears the ad and the activity; a
 * request timeout clears them the same way, so each instance shows at most one ad.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdInterstitial extends AdSplashInterstitial {
    private AppLovinAd mAd;
    /**
     * Cleared by destroy, and also used as the marker that this instance still accepts its ad.
     */
    Activity mActivity;


    public AppLovinAdInterstitial(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
        mActivity = activity;
        AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // An ad arriving after the request timed out (activity dropped) is discarded.
                if (mActivity == null) {
                    return;
                }
                mAd = ad;
                notifyOnAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int error) {
                // The numeric error is turned into a label through
                // AppLovinAdNetwork.getErrorReason.
                notifyOnAdFailedToLoad(error, AppLovinAdNetwork.getErrorReason(error));
            }
        });
    }

    /**
     * After this, isReady reads false, and show can no longer be used because mActivity is null.
     */
    private void destroy() {
        mActivity = null;
        mAd = null;
    }

    @Override
    public boolean isReady() {
        return mAd != null;
    }

    @Override
    public void onAdRequestTimeout() {
        destroy();
    }

    @Override
    public void show() {
        // Reads mActivity, so show only works before destroy has cleared it.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this.mActivity), mActivity);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                notifyOnAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                notifyOnAdClosed();
            }
        });
        dialog.showAndRender(mAd);
        // State is cleared right after the ad is handed to the dialog; the display listener set
        // above still relays the open and close events.
        destroy();
    }
}
