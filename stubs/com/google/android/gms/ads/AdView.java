// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): no ad is fetched; the banner is a
// plain placeholder of the requested size. loadAd reports loaded, or fails when the unit ID is empty or the
// device is offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
        setText("AdMob");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xff1565c0);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The request is ignored and no ad is fetched. The outcome rests only on the unit ID being set
     * and the device being online, unlike the Mobile Ads SDK.
     */
    public void loadAd(AdRequest request) {
        final int error = loadError(getContext(), mAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mAdListener == null) {
                    return;
                }
                if (error < 0) {
                    mAdListener.onAdLoaded();
                } else {
                    mAdListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = mAdSize.getWidth() < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (mAdSize.getWidth() * density);
        setMeasuredDimension(width, (int) (mAdSize.getHeight() * density));
    }

    /**
     * pause and resume do nothing here, while the Mobile Ads SDK pauses and resumes the banner's
     * extra processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mDestroyed = true;
    }

    /** -1 when a request can be served, else the AdRequest error code. */
    @SuppressWarnings("deprecation")
    static int loadError(Context context, String adUnitId) {
        if (adUnitId == null || adUnitId.length() == 0) {
            return AdRequest.ERROR_CODE_INVALID_REQUEST;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? -1 : AdRequest.ERROR_CODE_NETWORK_ERROR;
    }
}
