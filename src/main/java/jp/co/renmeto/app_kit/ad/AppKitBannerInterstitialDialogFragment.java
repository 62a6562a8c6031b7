/*
 * Shows an ad view from the AdSpot in the fragment's arguments as a full-window dialog, with a
 * close button laid over its top-left corner. newInstance stores the spot under "adSpot", and
 * onCreateView reads it back, builds the ad view and starts its load. The ad view's events go
 * through a relay that passes each one to the listener set by setAdListener, if there is one. The
 * relay's onAdLoaded also sets mIsLoaded, which isReady reports, and the close button sends
 * onAdClosed to that listener before dismissing.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.R;

public class AppKitBannerInterstitialDialogFragment extends DialogFragment {
    /**
     * Outside listener that receives relayed ad events; it may be null, and every forward checks
     * for that.
     */
    private AdListener mAdListener;
    /**
     * Set only by the relay's onAdLoaded, so it stays false when loading fails or has not
     * finished.
     */
    private boolean mIsLoaded = false;

    /**
     * Bundles the spot as a Parcelable so it is still there when the fragment is recreated;
     * getAdSpotOnCreateView reads the same "adSpot" key.
     */
    public static AppKitBannerInterstitialDialogFragment newInstance(AdSpot adSpot) {
        AppKitBannerInterstitialDialogFragment fragment = new AppKitBannerInterstitialDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("adSpot", adSpot);
        fragment.setArguments(args);
        return fragment;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    /**
     * A missing or null "adSpot" entry falls back to AdSpot.NullAdSpot, so onCreateView always
     * gets a spot to build from; subclasses may override how the spot is found.
     */
    protected AdSpot getAdSpotOnCreateView(Bundle args) {
        AdSpot adSpot = args.getParcelable("adSpot");
        if (adSpot == null) {
            adSpot = AdSpot.NullAdSpot;
        }
        return adSpot;
    }

    public boolean isReady() {
        return mIsLoaded;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ak_ad_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final AdSpot adSpot = getAdSpotOnCreateView(getArguments());
        final AdView adView = adSpot.createAdView(getActivity());
        // The relay is attached before load is started, so events raised once loading begins reach
        // it.
        setAdListenerOnCreateView(adView);
        adView.load(getActivity());
        // The same opaque near-black colour is painted on both the ad view and the close button,
        // so the button's square blends into the ad's backdrop.
        int color = Color.argb(255, 10, 10, 10);

        ImageButton closeButton = new ImageButton(getActivity());
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setImageResource(R.drawable.ak_close_button);
        closeButton.setPadding(0, 0, 0, 0);
        // The button is a square whose side comes from a dimension resource, in pixels for this
        // display.
        int dimen = getResources().getDimensionPixelSize(R.dimen.qk_button_size);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(dimen, dimen);
        // RelativeLayout.TRUE pins the button to the top-left corner.
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adView.setBackgroundColor(color);
        closeButton.setBackgroundColor(color);
        // The ad view itself is the container for the button and is returned as the fragment's
        // root view.
        adView.addView(closeButton, layout);
        setCloseButtonListenerOnCreateView(closeButton);
        return adView;
    }

    /**
     * DONT call from outside (package-private).
     */
    void setAdListener(AdListener adListener) {
        // Replaces any earlier listener; only events relayed after this call reach the new one.
        mAdListener = adListener;
    }

    /**
     * Protected hook; a subclass can override it to wire the ad view's events differently.
     */
    protected void setAdListenerOnCreateView(AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode, String referReason) {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(errorCode, referReason);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (mAdListener != null) {
                    mAdListener.onAdLeftApplication();
                }
            }

            @Override
            public void onAdLoaded() {
                // The flag is set before forwarding, so a listener that calls isReady inside
                // onAdLoaded already sees true.
                mIsLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    protected void setCloseButtonListenerOnCreateView(ImageButton closeButton) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is reported to the listener first, then the dialog is dismissed.
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
                // Qualified with the outer class because this code runs inside the anonymous click
                // listener; it passes the fragment's current dialog to onDismiss.
                AppKitBannerInterstitialDialogFragment.this.onDismiss(getDialog());
            }
        });
    }
}
