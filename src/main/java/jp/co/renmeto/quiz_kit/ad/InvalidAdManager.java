/*
 * Registers no spots, leaving each at AdSpot.NullAdSpot and the more-apps list empty.
 */
package jp.co.renmeto.quiz_kit.ad;

import android.content.Context;

public class InvalidAdManager extends AdManager {
    public InvalidAdManager(Context context) {
        super(context);
    }
}
