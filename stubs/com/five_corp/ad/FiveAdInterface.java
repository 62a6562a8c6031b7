// Stand-in for com.five_corp.ad.FiveAdInterface (Five SDK): b() is the form the app calls for loadAdAsync().
package com.five_corp.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    void b();
}
