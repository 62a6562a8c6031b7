/*
 * Wraps a Five ad in the shared AdView and picks the Five view class from the spot's infoTag. The
 * chosen view is added centered through addAdView and stored as a FiveAdInterface, so the listener
 * and load code work the same for every format. Load, click, close and error events go to the
 * shared notify methods. Start, pause, resume, view-through and replay events are ignored. load
 * calls the SDK only once per instance.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInFeed;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdW300H250;
import com.five_corp.ad.FiveAdW320H180;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class FiveAdView extends AdView {

    private FiveAdInterface mAdView;
    /**
     * Starts false and is set once in load, never reset, so the SDK call there runs at most once
     * for this view.
     */
    private boolean mLoaded;

    public FiveAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
        // In-feed and custom-layout formats take the spot width converted from dp to pixels.
        // W300_H250 uses its fixed class. Any other tag, including one that matches none of these,
        // falls through to the 320x180 class.
        if (adSpot.infoTag == FiveAdFormat.IN_FEED) {
            FiveAdInFeed ad = new FiveAdInFeed(activity, adSpot.getSpotID(), QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().width));
            addAdView(ad);
            mAdView = ad;
        } else if (adSpot.infoTag == FiveAdFormat.W300_H250) {
            FiveAdW300H250 ad = new FiveAdW300H250(activity, adSpot.getSpotID());
            addAdView(ad);
            mAdView = ad;
        } else if (adSpot.infoTag == FiveAdFormat.CUSTOM_LAYOUT) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            FiveAdCustomLayout ad = new FiveAdCustomLayout(activity, adSpot.getSpotID(), QuizUtils.DisplayConfig.dpToPx(adSpot.getAdInfo().width));
            addAdView(ad);
            mAdView = ad;
        } else {
            FiveAdW320H180 ad = new FiveAdW320H180(activity, adSpot.getSpotID());
            addAdView(ad);
            mAdView = ad;
        }
        mAdView.setListener(new FiveAdListener() {
            @Override
            public void onFiveAdLoad(FiveAdInterface fiveAdInterface) {
                notifyOnAdLoaded();
            }

            @Override
            public void onFiveAdStart(FiveAdInterface fiveAdInterface) {

            }

            @Override
            public void onFiveAdViewThrough(FiveAdInterface fiveAdInterface) {

            }

            @Override
            public void onFiveAdError(FiveAdInterface fiveAdInterface, FiveAdListener.ErrorCode errorCode) {
                // Five's error code is passed as both its int form and its string form.
                notifyOnAdFailedToLoad(errorCode.toInt(), errorCode.toString());
            }

            @Override
            public void onFiveAdClose(FiveAdInterface fiveAdInterface) {
                notifyOnAdClosed();
            }

            @Override
            public void onFiveAdPause(FiveAdInterface fiveAdInterface) {

            }

            @Override
            public void onFiveAdResume(FiveAdInterface fiveAdInterface) {

            }

            @Override
            public void onFiveAdClick(FiveAdInterface fiveAdInterface) {
                notifyOnAdClicked();
            }

            @Override
            public void onFiveAdReplay(FiveAdInterface fiveAdInterface) {

            }
        });
    }

    @Override
    public void load(Activity activity) {
        // The flag is set before the call, so repeated load calls do nothing.
        if (!mLoaded) {
            mLoaded = true;
            mAdView.b();
        }
    }
}
