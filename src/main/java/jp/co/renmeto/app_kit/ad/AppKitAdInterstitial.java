/*
 * Shows a banner from an inner spot as an interstitial. load builds a view holder around the
 * banner, routes the banner's events to this service's listener and starts the banner request. The
 * inherited polling then shows the holder once the banner reports it is ready. A registered
 * builder can supply a custom holder and force opening; in forced mode a failed banner still
 * counts as ready and a missing network does not stop the load. The close button reports the close
 * and then hides the holder.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.view.View;

import jp.co.renmeto.app_kit.AppKitHelper;

public class AppKitAdInterstitial extends AdSplashInterstitial {
	public interface AppKitBannerInterstitialViewHolderBuilder {
		public boolean isForceOpenAdView();
		public AppKitBannerInterstitialViewHolder build(Activity activity, AdSpot adSpot);
	}
	
	/**
	 * Static, so one builder is shared by every instance; it is read at the start of each load.
	 */
	static AppKitBannerInterstitialViewHolderBuilder sBannerInterstitialViewHolderBuilder;

	/**
	 * Call before any load; without a builder load uses the plain holder and does not force opening.
	 */
	public static void registerBannerInterstitialViewHolderBuilder(AppKitBannerInterstitialViewHolderBuilder builder) {
		sBannerInterstitialViewHolderBuilder = builder; 
	}

	AppKitBannerInterstitialViewHolder mAdViewHolder;
	/**
	 * Held here because the ad view keeps its listener only weakly.
	 */
	private AdListener mBannerAdListener;
	private boolean mForceOpenAdView = false;
	private boolean mIsReady = false;

	public AppKitAdInterstitial(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
	}

	@Override
	public void onAdRequestTimeout() {
	}
	
	/**
	 * In forced mode, the polling timeout shows the holder instead of reporting a failure.
	 */
	@Override
	public boolean isForceShowOnTimeoutError() {
		return mForceOpenAdView;
	}

	@Override
	public boolean isReady() {
		return mIsReady;
	}

	@Override
	public void load(Activity activity) {
		mIsReady = false;
		// Recomputed on every load, so a builder registered later applies from the next load on.
		mForceOpenAdView = sBannerInterstitialViewHolderBuilder != null
				&& sBannerInterstitialViewHolderBuilder.isForceOpenAdView();
		// Returns before super.load, so no polling starts and the failure goes straight to the
		// listener.
		if (!mForceOpenAdView && !AppKitHelper.isNetworkConnected(activity)) {
			notifyOnAdFailedToLoad(2,
					"NETWORK IS NOT ESTABLISHED");
			return;
		}

		// The cast holds for spots made by AppKitAdNetwork, which creates AppKitAdSpot; any other
		// spot class throws ClassCastException here.
		AdSpot innerAdSpot = ((AppKitAdSpot) getAdSpot()).getInnerBannerAdSpot();
		mAdViewHolder = sBannerInterstitialViewHolderBuilder != null
				? sBannerInterstitialViewHolderBuilder.build(activity, innerAdSpot)
				: new AppKitBannerInterstitialViewHolder(activity, innerAdSpot);

		mBannerAdListener = new AdListener() {
			@Override
			public void onAdClicked() {
				notifyOnAdClicked();
			}

			@Override
			public void onAdFailedToLoad(int errorCode, String errorReason) {
				// Forced mode reports success even when the banner fails, so the polling sees
				// ready and shows the holder.
				if (mForceOpenAdView) {
					mIsReady = true;
					notifyOnAdLoaded();
				} else {
					notifyOnAdFailedToLoad(errorCode, errorReason);
				}
			}

			@Override
			public void onAdLeftApplication() {
				notifyOnLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				mIsReady = true;
				notifyOnAdLoaded();
			}
		};
		mAdViewHolder.getAdView().setAdListener(mBannerAdListener);
		
		mAdViewHolder.getCloseButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the close first, which marks the ad as shown, and then hides the holder.
				notifyOnAdClosed();
				mAdViewHolder.hide();
			}
		});
		
		mAdViewHolder.getAdView().load(activity);

		// Runs last, so the readiness polling starts only after the banner request is under way.
		super.load(activity);
	}

	@Override
	public void show() {
		// Shows nothing unless a load reached the holder build; the early return on no network
		// leaves it unset.
		if (mAdViewHolder != null) {
			mAdViewHolder.show();
			notifyOnAdOpened();
		}
	}
}
