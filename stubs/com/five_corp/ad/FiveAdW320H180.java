// Stand-in for com.five_corp.ad.FiveAdW320H180 (Five SDK): a placeholder banner of the W320_H180 format (see FiveAdBanner).
package com.five_corp.ad;

import android.content.Context;

public class FiveAdW320H180 extends FiveAdBanner {
    public FiveAdW320H180(Context context, String slotId) {
        super(context, FiveAdFormat.W320_H180, dp(context, 320), dp(context, 180));
    }
}
