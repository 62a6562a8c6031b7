// Stand-in for com.five_corp.ad.FiveAdInFeed (Five SDK): a placeholder banner of the IN_FEED format (see FiveAdBanner).
package com.five_corp.ad;

import android.content.Context;

public class FiveAdInFeed extends FiveAdBanner {
    public FiveAdInFeed(Context context, String slotId, int widthPx) {
        super(context, FiveAdFormat.IN_FEED, widthPx, widthPx * 9 / 16);
    }
}
