/*
 * Base layout for network banner views, implementing AdSupplier with the spot it was built for and
 * a weakly held listener. Subclasses add their SDK view and call the notify methods from SDK
 * callbacks. Each notify does nothing when no listener was set or the listener has been garbage
 * collected. load and the lifecycle methods are empty defaults for subclasses to override.
 */
package jp.co.renmeto.app_kit.ad.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdSupplier;

public abstract class AdView extends RelativeLayout implements AdSupplier {

    /**
     * Held weakly so this view does not keep the listener alive. It stays null until setAdListener
     * is called.
     */
    WeakReference<AdListener> mAdListener;
    AdSpot mAdSpot;

    public AdView(Activity activity, AdSpot adSpot) {
        super(activity);
        mAdSpot = adSpot;
    }

    /**
     * Returns the listener's class name, or the text "null" when none was set or it has been
     * collected.
     */
    private String getListenerInfo() {
        return mAdListener == null || mAdListener.get() == null ? "null" : mAdListener.get().getClass().getName();
    }

    protected void addAdView(View v) {
        // Smart-banner spots get MATCH_PARENT width and other spots get WRAP_CONTENT. Height
        // always wraps, and the child is centered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mAdSpot.getAdInfo().isSmartBanner ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(v, layoutParams);
    }

    @Override
    public AdListener getAdListener() {
        // setAdListener must be called first, since mAdListener starts null. Returns null once the
        // listener has been collected.
        return mAdListener.get();
    }

    @Override
    public AdSpot getAdSpot() {
        return mAdSpot;
    }

    @Override
    public void load(Activity activity) {

    }

    protected void notifyOnAdClicked() {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdClicked();
        }
    }

    protected void notifyOnAdClosed() {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdClosed();
        }
    }

    protected void notifyOnAdFailedToLoad(int errorCode, String errorMessage) {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdFailedToLoad(errorCode, errorMessage);
        }
    }

    protected void notifyOnAdLoaded() {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdLoaded();
        }
    }

    protected void notifyOnAdOpened() {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdOpened();
        }
    }

    protected void notifyOnLeftApplication() {
        if (mAdListener != null && mAdListener.get() != null) {
            mAdListener.get().onAdLeftApplication();
        }
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void setAdListener(AdListener adListener) {
        // Each call replaces the reference. The caller must keep its own strong reference, or
        // events stop arriving once the listener is collected.
        mAdListener = new WeakReference<AdListener>(adListener);
    }
}
