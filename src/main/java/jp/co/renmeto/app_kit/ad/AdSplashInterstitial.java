/*
 * Polls readiness after load. Every REPEAT_INTERVAL ms it shows the ad if isReady is true. After
 * REPEAT_COUNT checks in which the ad was not ready, it reports a timeout, then either shows the
 * ad anyway or reports a failure, depending on isForceShowOnTimeoutError.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Handler;

public abstract class AdSplashInterstitial extends AdService {
	public static final int REPEAT_COUNT = 10;
	public static final int REPEAT_INTERVAL = 500;

	Handler mHandler = new Handler();
	int mRepeatCount = 0;
	Runnable mOpenRunnable = new Runnable() {
		@Override
		public synchronized void run() {
			tryShowAd();
		}
	};

	public AdSplashInterstitial(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
	}

	/**
	 * With 10 checks spaced 500 ms apart, the first check runs 500 ms after load and the tenth,
	 * which triggers the timeout, runs at about 5000 ms.
	 */
	private void tryShowAd() {
		if (isReady()) {
			show();
		} else {
			mRepeatCount++;
			if (mRepeatCount == REPEAT_COUNT) {
				onAdRequestTimeout();
				if (isForceShowOnTimeoutError()) {
					show();
				} else {
					notifyOnAdFailedToLoad(
							2,
							"Request Timeout");
				}
			} else {
				mHandler.postDelayed(mOpenRunnable, REPEAT_INTERVAL);
			}
		}
	}

	public abstract void onAdRequestTimeout();

	protected boolean isForceShowOnTimeoutError() {
		return false;
	}

	@Override
	public void load(Activity activity) {
		// Cancels a poll still pending from an earlier load, so that two chains never run at once
		// and the count restarts at zero.
		mHandler.removeCallbacks(mOpenRunnable);
		super.load(activity);
		mRepeatCount = 0;
		mHandler.postDelayed(mOpenRunnable, REPEAT_INTERVAL);
	}

	@Override
	public void onDestroy(Activity activity) {
		mHandler.removeCallbacks(mOpenRunnable);
	}
}
