// Stand-in for com.five_corp.ad.FiveAd (Five SDK): holds the configuration given at initialisation.
package com.five_corp.ad;

import android.content.Context;

public final class FiveAd {
    private static FiveAd sSingleton;

    private final FiveAdConfig mConfig;
    private boolean mLoadingEnabled;

    private FiveAd(FiveAdConfig config) {
        mConfig = config;
    }

    public static synchronized void initialize(Context context, FiveAdConfig config) {
        sSingleton = new FiveAd(config);
    }

    /** Null before initialize. */
    public static synchronized FiveAd getSingleton() {
        return sSingleton;
    }

    public void enableLoading(boolean enabled) {
        mLoadingEnabled = enabled;
    }

    /** True when the SDK was initialised with this format and loading is on. */
    static boolean canLoad(FiveAdFormat format) {
        FiveAd five = getSingleton();
        return five != null && five.mLoadingEnabled && five.mConfig.formats.contains(format);
    }
}
