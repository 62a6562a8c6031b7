// Stand-in for com.applovin.sdk.AppLovinAdSize (AppLovin SDK): the one size the app requests.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
