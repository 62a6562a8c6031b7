// Stand-in for com.applovin.sdk.AppLovinAd (AppLovin SDK): one delivered ad.
package com.applovin.sdk;

public class AppLovinAd {
    AppLovinAd() {
    }
}
