// Stand-in for com.applovin.adview.AppLovinInterstitialAd (AppLovin SDK): the dialog shows a plain full-screen
// placeholder that reports displayed and, when dismissed, hidden.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /**
     * The sdk argument is ignored, and showAndRender only opens a local text dialog, whereas the
     * AppLovin SDK renders the loaded ad.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener mListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                mListener = listener;
            }

            @Override
            public void showAndRender(final AppLovinAd ad) {
                Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                TextView view = new TextView(context);
                view.setText("AppLovin interstitial");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0xff00695c);
                dialog.setContentView(view);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (mListener != null) {
                            mListener.adHidden(ad);
                        }
                    }
                });
                dialog.show();
                if (mListener != null) {
                    mListener.adDisplayed(ad);
                }
            }
        };
    }
}
