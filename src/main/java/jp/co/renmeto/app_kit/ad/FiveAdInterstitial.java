/*
 * Adapts Five's interstitial to AdSplashInterstitial. load creates a new SDK interstitial for the
 * spot ID, maps its callbacks onto the inherited notify methods and starts an async load.
 * NO_CACHED_AD errors schedule a delayed reload up to three times before a failure is reported.
 * When the ad loads, its sound is enabled from the sound settings. show reports a failure when the
 * SDK refuses to display the ad.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Handler;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdState;

import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.util.MessageLog;

public class FiveAdInterstitial extends AdSplashInterstitial {
    /**
     * Replaced on every load, including retries.
     */
    com.five_corp.ad.FiveAdInterstitial mInterstitial;
    /**
     * Counts NO_CACHED_AD retries for the whole life of the instance; it is never reset, so there
     * are at most three retries in total across all loads.
     */
    private int mNoCacheReloaded = 0;

    public FiveAdInterstitial(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
    }

    @Override
    public synchronized boolean isReady() {
        // Ready only when the SDK state is LOADED; any other state reads false.
        return mInterstitial != null && (mInterstitial.getState() == FiveAdState.LOADED);
    }

    @Override
    public void load(final Activity activity) {
        mInterstitial = new com.five_corp.ad.FiveAdInterstitial(activity, getAdSpot().getSpotID());
        mInterstitial.setListener(new FiveAdListener() {
            @Override
            public void onFiveAdClick(FiveAdInterface ad) {
                notifyOnAdClicked();
            }

            @Override
            public void onFiveAdClose(FiveAdInterface ad) {
                notifyOnAdClosed();
            }

            @Override
            public void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode) {
                // Example: the first three NO_CACHED_AD errors raise the count to 1, 2 and 3, and
                // each schedules another load; a fourth one is reported as a failure. Any other
                // error code is reported at once.
                if (errorCode == FiveAdListener.ErrorCode.NO_CACHED_AD && mNoCacheReloaded < 3) {
                    MessageLog.log("FiveAd AdFailed NO_CACHED_AD so reload");
                    mNoCacheReloaded++;
                    // The Handler binds to the looper of the thread that delivers the error, and
                    // the retry runs there 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry calls load again, which builds a fresh SDK object and
                            // listener and calls super.load again.
                            load(activity);
                        }
                    }, 500);
                } else {
                    notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString());
                }
            }

            @Override
            public void onFiveAdLoad(FiveAdInterface ad) {
                // Sound is on only when isSoundOn is true and getBGMSoundVolume is at least 0.2;
                // for example, a volume of 0.1 plays muted.
                mInterstitial.enableSound(GR.i().isSoundOn() && GR.i().getBGMSoundVolume() >= 0.2f);
                notifyOnAdLoaded();
            }

            @Override
            public void onFiveAdPause(FiveAdInterface ad) {
            }

            @Override
            public void onFiveAdReplay(FiveAdInterface ad) {
            }

            @Override
            public void onFiveAdResume(FiveAdInterface ad) {
            }

            @Override
            public void onFiveAdStart(FiveAdInterface ad) {
                notifyOnAdOpened();
            }

            @Override
            public void onFiveAdViewThrough(FiveAdInterface ad) {
            }
        });
        mInterstitial.loadAdAsync();
        super.load(activity);
    }

    @Override
    public void onAdRequestTimeout() {
    }

    @Override
    public synchronized void show() {
        if (mInterstitial != null) {
            // A refused show is reported through the load-failure path, using the ERROR state's
            // code.
            if (!mInterstitial.show()) {
                notifyOnAdFailedToLoad(FiveAdState.ERROR.toInt(), "FiveAd Loadeded but can't show");
            }
        }
    }
}
