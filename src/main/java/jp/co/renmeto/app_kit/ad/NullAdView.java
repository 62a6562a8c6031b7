/*
 * Concrete AdView that adds nothing, so it keeps the base class's empty load and lifecycle
 * methods.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;

public class NullAdView extends AdView {
    public NullAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
    }
}
