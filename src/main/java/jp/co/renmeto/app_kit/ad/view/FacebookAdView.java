/*
 * Wraps an Audience Network banner in the shared AdView. It is built with the spot ID and a size
 * chosen from the spot's height alone. Click, load and error events go to the shared notify
 * methods, and impression logging is ignored. load and onDestroy act only while mAdView is
 * non-null.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;

public class FacebookAdView extends AdView {
    com.facebook.ads.AdView mAdView;

    public FacebookAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
        mAdView = new com.facebook.ads.AdView(activity, adSpot.getSpotID(), getAdSizeFromAdSpot(adSpot.getAdInfo()));
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                notifyOnAdClicked();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyOnAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError e) {
                // The AdError's a() and b() results are passed as the int error code and the
                // message string.
                notifyOnAdFailedToLoad(e.a(), e.b());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Added with addView rather than addAdView, so it gets no centering or smart-banner width.
        addView(mAdView);
    }

    /**
     * Only height is checked. 250 gives RECTANGLE_HEIGHT_250 and 90 gives BANNER_HEIGHT_90. Any
     * other height, such as 100, gives BANNER_HEIGHT_50, whatever the width.
     */
    static private AdSize getAdSizeFromAdSpot(AdInfo adInfo) {
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        if (adInfo.height == 250) {
            adSize = AdSize.RECTANGLE_HEIGHT_250;
        } else if (adInfo.height == 90) {
            adSize = AdSize.BANNER_HEIGHT_90;
        }
        return adSize;
    }

    @Override
    public void load(Activity activity) {
        if (mAdView != null) {
            mAdView.a();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mAdView != null) {
            mAdView.b();
            super.onDestroy(activity);
        }
    }
}
