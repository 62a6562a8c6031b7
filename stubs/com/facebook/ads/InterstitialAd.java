// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK): loads like the AdView stand-in;
// show() opens a plain full-screen placeholder that reports displayed and, when dismissed, dismissed.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mAdListener;
    private boolean mLoaded;
    private boolean mDestroyed;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * No ad is requested. The result rests only on the placement ID being non-empty and the device
     * being online, and it is posted to the main thread. The Audience Network SDK, by contrast,
     * fetches an ad from its servers.
     */
    public void loadAd() {
        final AdError error = AdError.check(mContext, mPlacementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                mLoaded = error == null;
                if (mAdListener == null) {
                    return;
                }
                if (mLoaded) {
                    mAdListener.onAdLoaded(InterstitialAd.this);
                } else {
                    mAdListener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded || mDestroyed) {
            return false;
        }
        mLoaded = false;
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(mContext);
        view.setText("Facebook interstitial");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xff3b5998);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mAdListener != null) {
                    mAdListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        dialog.show();
        if (mAdListener != null) {
            mAdListener.onInterstitialDisplayed(InterstitialAd.this);
            mAdListener.onLoggingImpression(InterstitialAd.this);
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
