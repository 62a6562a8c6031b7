// Stand-in for com.five_corp.ad.FiveAdInterstitial (Five SDK): loads like the banner stand-ins (format
// INTERSTITIAL_PORTRAIT); show() opens a plain full-screen placeholder that reports start and, when dismissed,
// close.
package com.five_corp.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class FiveAdInterstitial implements FiveAdInterface {
    private final Activity mActivity;
    private FiveAdListener mListener;
    private FiveAdState mState = FiveAdState.NOT_LOADED;
    private boolean mSoundEnabled;

    /**
     * slotId is ignored, unlike the Five SDK, which loads its ad for that slot.
     */
    public FiveAdInterstitial(Activity activity, String slotId) {
        mActivity = activity;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        mListener = listener;
    }

    @Override
    public void b() {
        loadAdAsync();
    }

    /**
     * No ad is fetched. Success depends only on FiveAd having been initialised with this format,
     * loading being on and the device being online.
     */
    public void loadAdAsync() {
        final FiveAdListener.ErrorCode error = FiveAdBanner.loadError(mActivity, FiveAdFormat.INTERSTITIAL_PORTRAIT);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mState = error == null ? FiveAdState.LOADED : FiveAdState.ERROR;
                if (mListener == null) {
                    return;
                }
                if (error == null) {
                    mListener.onFiveAdLoad(FiveAdInterstitial.this);
                } else {
                    mListener.onFiveAdError(FiveAdInterstitial.this, error);
                }
            }
        });
    }

    public FiveAdState getState() {
        return mState;
    }

    public void enableSound(boolean enabled) {
        mSoundEnabled = enabled;
    }

    public boolean show() {
        if (mState != FiveAdState.LOADED || mActivity.isFinishing()) {
            return false;
        }
        mState = FiveAdState.NOT_LOADED;
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(mActivity);
        view.setText(mSoundEnabled ? "Five interstitial (sound on)" : "Five interstitial");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xffef6c00);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mListener != null) {
                    mListener.onFiveAdClose(FiveAdInterstitial.this);
                }
            }
        });
        dialog.show();
        if (mListener != null) {
            mListener.onFiveAdStart(FiveAdInterstitial.this);
        }
        return true;
    }
}
