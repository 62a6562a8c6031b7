/*
 * Wraps a Google Mobile Ads banner in the shared AdView. The constructor sets the ad unit from the
 * spot ID and picks an AdSize from the spot's width, height and smart flag. It centers fixed
 * sizes, passes AdMob listener events to the shared notify methods, and adds the view. load sends
 * a request built by AdMobAdNetwork. pause, resume and destroy go straight to the AdMob view.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.app_kit.ad.AdSpot;

public class AdMobAdView extends AdView {
    com.google.android.gms.ads.AdView mAdView;

    public AdMobAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);

        mAdView = new com.google.android.gms.ads.AdView(activity);
        mAdView.setAdUnitId(adSpot.getSpotID());
        AdSize adSize = getAdSizeFromAdSpot(adSpot.getAdInfo());
        mAdView.setAdSize(adSize);
        // Only fixed sizes get wrap-content params centered in this layout; a smart banner is
        // added with no params of its own.
        if (adSize != com.google.android.gms.ads.AdSize.SMART_BANNER) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mAdView.setLayoutParams(layoutParams);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                notifyOnAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The raw AdMob error code is passed on unchanged, with text from
                // AdMobAdNetwork.getErrorReason.
                notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode));
            }

            @Override
            public void onAdLeftApplication() {
                notifyOnLeftApplication();
            }

            // Opened events are not passed on, so listeners of this view never get onAdOpened.
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                notifyOnAdLoaded();
            }
        });
        // Calls addView directly instead of addAdView, so the params set above, or none for a
        // smart banner, stay in effect.
        addView(mAdView);
    }

    /**
     * Order matters. 300x250 and 320x100 win even when isSmartBanner is set, but the smart flag
     * beats 320x50 and 728x90. For example, 320x50 with isSmartBanner gives SMART_BANNER. Any
     * unmatched pair also falls back to SMART_BANNER.
     */
    private static AdSize getAdSizeFromAdSpot(AdInfo adInfo) {
        AdSize adSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        if (adInfo.height == 250 && adInfo.width == 300) {
            adSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        } else if (adInfo.height == 100 && adInfo.width == 320) {
            adSize = com.google.android.gms.ads.AdSize.LARGE_BANNER;
        } else if (adInfo.isSmartBanner) {
            adSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        } else if (adInfo.height == 50 && adInfo.width == 320) {
            adSize = com.google.android.gms.ads.AdSize.BANNER;
        } else if (adInfo.height == 90 && adInfo.width == 728) {
            adSize = com.google.android.gms.ads.AdSize.LEADERBOARD;
        }
        return adSize;
    }

    /**
     * Releases the AdMob view; onDestroy calls it when the host screen is destroyed.
     */
    public void destroy(Activity activity) {
        mAdView.destroy();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Delegates to destroy, which ignores the activity; the base class's empty onDestroy is
        // not called.
        destroy(activity);
    }

    @Override
    public void load(Activity activity) {
        mAdView.loadAd(AdMobAdNetwork.buildRequest());
    }

    @Override
    public void onPause(Activity activity) {
        mAdView.pause();
    }

    @Override
    public void onResume(Activity activity) {
        mAdView.resume();
    }
}
