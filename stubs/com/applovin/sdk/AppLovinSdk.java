// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK): one instance per application.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk sInstance;

    private final AppLovinAdService mAdService;

    private AppLovinSdk(Context context) {
        mAdService = new AppLovinAdService(context);
    }

    public static void initializeSdk(Context context) {
        // Only creates the instance; no SDK setup happens in this stub.
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk(context.getApplicationContext());
        }
        return sInstance;
    }

    public AppLovinAdService getAdService() {
        return mAdService;
    }
}
