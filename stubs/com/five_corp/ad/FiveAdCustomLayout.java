// Stand-in for com.five_corp.ad.FiveAdCustomLayout (Five SDK): a placeholder banner of the CUSTOM_LAYOUT format (see FiveAdBanner).
package com.five_corp.ad;

import android.content.Context;

public class FiveAdCustomLayout extends FiveAdBanner {
    public FiveAdCustomLayout(Context context, String slotId, int widthPx) {
        super(context, FiveAdFormat.CUSTOM_LAYOUT, widthPx, widthPx * 9 / 16);
    }
}
