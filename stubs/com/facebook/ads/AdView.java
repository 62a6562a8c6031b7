// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK): no ad is fetched; the banner is a plain
// placeholder as wide as its parent allows, of the size's height. a() is the form the app calls for loadAd()
// (reports loaded, or an error when the placement ID is empty or the device is offline), b() the form for destroy().
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
        setText("Facebook");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xff3b5998);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void a() {
        final AdError error = AdError.check(getContext(), mPlacementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mAdListener == null) {
                    return;
                }
                if (error == null) {
                    mAdListener.onAdLoaded(AdView.this);
                    mAdListener.onLoggingImpression(AdView.this);
                } else {
                    mAdListener.onError(AdView.this, error);
                }
            }
        });
    }

    public void b() {
        mDestroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Full width (the space the parent offers, when it offers a bound) and the size's height.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (mAdSize.getHeight() * getResources().getDisplayMetrics().density), MeasureSpec.EXACTLY));
    }
}
