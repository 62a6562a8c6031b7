/*
 * Shared base for ad services. It holds the spot and an optional listener, and its notify methods
 * forward network events to that listener, doing nothing when none is set. Load and failure
 * notifications set a flag that load clears, so callers can poll whether the current request
 * finished either way. Closing marks the ad as shown. Lifecycle methods are empty defaults, and
 * subclasses supply isReady and show.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

public abstract class AdService implements AdSupplier {
	public static final int DEFAULT_TIMEOUT = 3000;

	boolean mAdLoadOrErrorEventOccured = false;
	AdListener mAdListener;
	AdSpot mAdSpot;
	private boolean mAdShowed;

	public AdService(Activity activity, AdSpot adSpot) {
		this.mAdSpot = adSpot;
		mAdLoadOrErrorEventOccured = false;
	}

	public boolean IsAdLoadOrErrorEventOccured() {
		return mAdLoadOrErrorEventOccured;
	}

	public boolean adShowed() {
		return mAdShowed;
	}

	@Override
	public AdListener getAdListener() {
		return mAdListener;
	}

	@Override
	public AdSpot getAdSpot() {
		return mAdSpot;
	}

	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void load(Activity activity) {
		// Starts a new request cycle. Subclasses that override load call this so the completion
		// flag is cleared.
		mAdLoadOrErrorEventOccured = false;
	}

	protected void notifyOnAdClicked() {
		if (mAdListener != null) {
			mAdListener.onAdClicked();
		}
	}

	protected void notifyOnAdClosed() {
		// Set before the listener runs, so adShowed is already true inside onAdClosed; nothing in
		// this class sets it back to false.
		mAdShowed = true;
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}

	protected void notifyOnAdCompleted() {
		if (mAdListener != null) {
			mAdListener.onAdCompleted();
		}
	}

	protected void notifyOnAdFailedToLoad(int errorCode, String errorReason) {
		// A failure counts as a finished request, the same as a load, for
		// IsAdLoadOrErrorEventOccured.
		mAdLoadOrErrorEventOccured = true;
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(errorCode, errorReason);
		}
	}

	protected void notifyOnAdLoaded() {
		mAdLoadOrErrorEventOccured = true;
		if (mAdListener != null) {
			mAdListener.onAdLoaded();
		}
	}

	protected void notifyOnAdOpened() {
		if (mAdListener != null) {
			mAdListener.onAdOpened();
		}
	}

	protected void notifyOnLeftApplication() {
		if (mAdListener != null) {
			mAdListener.onAdLeftApplication();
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
	public void setAdListener(AdListener listener) {
		this.mAdListener = listener;
	}

	public abstract boolean isReady();

	public abstract void show();
}
