/*
 * Adapts the i-mobile SDK to the AdView base for one ad spot. For spots that are not preloaded,
 * the constructor registers the spot inline and forwards the SDK's ready, click and failure
 * callbacks to the base notifications. For preloaded spots no SDK listener is set here;
 * setAdListener reports a load one second after a listener is attached. load starts the spot and
 * has the SDK render into a new bottom-centred FrameLayout added to this view.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class IMobileAdView extends AdView {

    public IMobileAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);

        // Registration and the listener are keyed by spot ID and skipped for preloaded spots,
        // whose loaded event comes from setAdListener instead.
        if (!adSpot.getAdInfo().isPreload) {
            ImobileSdkAd.registerSpotInline(activity, adSpot.getPublisherID(), adSpot.getMediaID(), adSpot.getSpotID());
            ImobileSdkAd.setImobileSdkAdListener(adSpot.getSpotID(), new ImobileSdkAdListener() {
                @Override public void onAdReadyCompleted() {
                    notifyOnAdLoaded();
                }
                @Override public void onAdCliclkCompleted() {
                    notifyOnAdClicked();
                }
                @Override public void onFailed(FailNotificationReason failNotificationReason) {
                    // The failure reason's enum constant name becomes the error message text.
                    notifyOnAdFailedToLoad(1, failNotificationReason.name());
                }
            });
        }
    }

    @Override public void load(Activity activity) {
        // The spot is started before showAd renders it into the container.
        ImobileSdkAd.start(mAdSpot.getSpotID());

        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ImobileSdkAd.showAd(activity, mAdSpot.getSpotID(), frameLayout, getAdSpot().getAdInfo().isSmartBanner);
        addAdView(frameLayout);
    }

    @Override public void setAdListener(AdListener listener) {
        super.setAdListener(listener);

        // Preloaded spots have no SDK callback, so the loaded event is posted only after the
        // listener is stored, letting it reach that listener; new Handler() binds to the calling
        // thread's Looper.
        if (getAdSpot().getAdInfo().isPreload) {
            // 1秒後に onAdLoaded を呼ぶ
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    notifyOnAdLoaded();
                }
            }, 1000);
        }
    }

    @Override public void onDestroy(Activity activity) {
    }
}
