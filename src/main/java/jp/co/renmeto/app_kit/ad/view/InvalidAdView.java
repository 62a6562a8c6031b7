/*
 * Placeholder shown instead of a real ad: a full-size red TextView reading "Invalid " plus the
 * spot's toString, so a bad spot is visible on screen.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.ad.AdSpot;

public class InvalidAdView extends AdView {

    public InvalidAdView(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);

        TextView textView = new TextView(activity);
        textView.setText(String.format("Invalid %s", adSpot.toString()));
        textView.setBackgroundColor(Color.RED);
        addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

}
