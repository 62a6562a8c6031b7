// Stand-in for com.five_corp.ad.FiveAdW300H250 (Five SDK): a placeholder banner of the W300_H250 format (see FiveAdBanner).
package com.five_corp.ad;

import android.content.Context;

public class FiveAdW300H250 extends FiveAdBanner {
    public FiveAdW300H250(Context context, String slotId) {
        super(context, FiveAdFormat.W300_H250, dp(context, 300), dp(context, 250));
    }
}
