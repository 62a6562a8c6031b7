/*
 * Builds the same ad-with-close-button layout as the dialog fragment, but shows it by adding it
 * straight to the window manager as a full-screen window. The constructor resolves the spot, with
 * null becoming AdSpot.NullAdSpot, and calls initViews. initViews creates the ad view, picks the
 * root view through createView, and then lays the close button over the ad view. show adds that
 * root view to the window manager and hide removes it. Neither loading nor listener wiring happens
 * here; callers reach the parts through getAdView and getCloseButton.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.R;

public class AppKitBannerInterstitialViewHolder {
    private AdSpot mAdSpot;
    private AdView mAdView;
    private View mCloseButton;
    private View mView;
    /**
     * initViews runs inside the constructor, so subclass overrides of createView or
     * createCloseButton run before the subclass's own fields are initialised.
     */
    public AppKitBannerInterstitialViewHolder(Activity activity,
            AdSpot adSpot) {
        mAdSpot = adSpot != null ? adSpot : AdSpot.NullAdSpot;
        initViews(activity);
    }

    /**
     * The button is added to the ad view, not to the root from createView, and is returned so
     * callers can attach click handling.
     */
    protected View createCloseButton(Activity activity, AdView adView) {
        int color = Color.argb(255, 10, 10, 10);
        ImageButton closeButton = new ImageButton(activity);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setImageResource(R.drawable.ak_close_button);
        closeButton.setPadding(0, 0, 0, 0);
        int dimen = activity.getResources().getDimensionPixelSize(R.dimen.qk_button_size);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(dimen, dimen);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adView.setBackgroundColor(color);
        closeButton.setBackgroundColor(color);
        adView.addView(closeButton, layout);
        return closeButton;
    }

    /**
     * Hook that by default makes the ad view itself the root; a subclass can override it to wrap
     * the ad view.
     */
    protected View createView(Activity activity, AdView adView) {
        return adView;
    }

    public AdSpot getAdSpot() {
        return mAdSpot;
    }

    public AdView getAdView() {
        return mAdView;
    }

    public View getCloseButton() {
        return mCloseButton;
    }

    public View getView() {
        return mView;
    }

    /**
     * Must follow show, because removeView expects the view to be attached to that window manager.
     */
    public void hide() {
        WindowManager wm = (WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(mView);
    }

    /**
     * Final, so the order cannot change: createView and createCloseButton both need mAdView
     * already built.
     */
    public final void initViews(Activity activity) {
       mAdView = mAdSpot.createAdView(activity);
        mView = createView(activity, mAdView);
        mCloseButton = createCloseButton(activity, mAdView);
    }

    public void show() {
        // The window manager comes from the root view's own context.
        WindowManager wm = (WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With x and y at 0 and MATCH_PARENT on both sides, the window fills the screen from the
        // top-left; FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_IN_SCREEN lays the window
        // out over the whole screen.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wm.addView(mView, params);
    }
}
