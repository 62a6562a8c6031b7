// Stand-in for com.socdm.d.adgeneration.ADG (Ad Generation SDK): no ad is fetched; the banner is a plain
// placeholder of the frame size. start() reports received on the main thread, or NO_AD when no location ID is
// set, NEED_CONNECTION when the device is offline.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class ADG extends TextView {

    public enum AdFrameSize {
        SP(320, 50),
        LARGE(320, 100),
        RECT(300, 250),
        TABLET(728, 90),
        FREE(0, 0);

        private int mWidth;
        private int mHeight;

        AdFrameSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public AdFrameSize setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }
    }

    private String mLocationId;
    private AdFrameSize mAdFrameSize = AdFrameSize.SP;
    private ADGListener mListener;
    private boolean mRunning;

    public ADG(Context context) {
        super(context);
        setText("AdGeneration");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xff2e7d32);
    }

    public void setLocationId(String locationId) {
        mLocationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        mAdFrameSize = adFrameSize;
    }

    /**
     * Ignored in this stub; the SDK uses it to reload the ad when visibility changes.
     */
    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    /**
     * Ignored; this stub never retries.
     */
    public void setFillerRetry(boolean retry) {
    }

    public void setAdListener(ADGListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        final ADGConsts.ADGErrorCode error;
        if (mLocationId == null || mLocationId.length() == 0) {
            error = ADGConsts.ADGErrorCode.NO_AD;
        } else {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            error = info != null && info.isConnected() ? null : ADGConsts.ADGErrorCode.NEED_CONNECTION;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mRunning || mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onReceiveAd();
                } else {
                    mListener.onFailedToReceiveAd(error);
                }
            }
        });
    }

    public void stop() {
        mRunning = false;
    }

    public void destroyAdView() {
        mRunning = false;
        mListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (mAdFrameSize.mWidth * density), (int) (mAdFrameSize.mHeight * density));
    }
}
