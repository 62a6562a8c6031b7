/*
 * Abstract base for i-mobile full-screen wall services. Its constructor registers the spot and,
 * when the spot info asks for preloading, starts it right away.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

public abstract class IMobileAdWall extends AdService {

    public IMobileAdWall(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);

        ImobileSdkAd.registerSpotFullScreen(activity, getAdSpot().getPublisherID(), getAdSpot().getMediaID(), getAdSpot().getSpotID());
        if (adSpot.getAdInfo().isPreload) {
            ImobileSdkAd.start(getAdSpot().getSpotID());
        }
    }
}
