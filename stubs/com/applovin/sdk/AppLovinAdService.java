// Stand-in for com.applovin.sdk.AppLovinAdService (AppLovin SDK): no ad is fetched; a request is answered on
// the main thread with an ad, or with NO_NETWORK (-103) when the device is offline.
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private final Context mContext;

    AppLovinAdService(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(-103);
                }
            }
        });
    }
}
