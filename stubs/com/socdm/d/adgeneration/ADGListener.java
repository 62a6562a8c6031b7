// Stand-in for com.socdm.d.adgeneration.ADGListener (Ad Generation SDK).
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
    }
}
