// Stand-in for com.five_corp.ad.FiveAdFormat (Five SDK): the formats the app requests.
package com.five_corp.ad;

public enum FiveAdFormat {
    W320_H180,
    W300_H250,
    CUSTOM_LAYOUT,
    IN_FEED,
    INTERSTITIAL_PORTRAIT
}
