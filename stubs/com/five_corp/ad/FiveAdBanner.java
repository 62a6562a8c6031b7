// Part of the Five SDK stand-in (no counterpart in the SDK): the common body of the four banner views. No ad is
// fetched; the banner is a plain placeholder. Loading reports loaded on the main thread, or an error when the
// SDK was not initialised for the view's format (INVALID_STATE) or the device is offline (NETWORK_ERROR).
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

abstract class FiveAdBanner extends TextView implements FiveAdInterface {
    private final FiveAdFormat mFormat;
    private final int mWidthPx;
    private final int mHeightPx;
    private FiveAdListener mListener;

    FiveAdBanner(Context context, FiveAdFormat format, int widthPx, int heightPx) {
        super(context);
        mFormat = format;
        mWidthPx = widthPx;
        mHeightPx = heightPx;
        setText("Five");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xffef6c00);
    }

    @Override
    public void setListener(FiveAdListener listener) {
        mListener = listener;
    }

    @Override
    public void b() {
        final FiveAdListener.ErrorCode error = loadError(getContext(), mFormat);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onFiveAdLoad(FiveAdBanner.this);
                } else {
                    mListener.onFiveAdError(FiveAdBanner.this, error);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidthPx, mHeightPx);
    }

    @SuppressWarnings("deprecation")
    static FiveAdListener.ErrorCode loadError(Context context, FiveAdFormat format) {
        if (!FiveAd.canLoad(format)) {
            return FiveAdListener.ErrorCode.INVALID_STATE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : FiveAdListener.ErrorCode.NETWORK_ERROR;
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
