/*
 * Wraps a Google Mobile Ads interstitial as an AdService. load builds and requests a fresh
 * InterstitialAd, and that ad's listener forwards each SDK event to the AdService notify methods.
 * show displays the ad only after the SDK reports it loaded. Closing an ad starts a new request at
 * once, so after each close mInterstitialAd holds a newly requested interstitial.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public class AdMobAdWall extends AdService {
	private InterstitialAd mInterstitialAd;

	public AdMobAdWall(Activity activity, AdSpot adSpot) {
		super(activity, adSpot);
	}

	/**
	 * Returns the ad with its request already started. Callers must store it in mInterstitialAd,
	 * as load and onAdClosed do, or isReady and show never see it.
	 */
	public synchronized InterstitialAd createAndLoadInterstitial(final Activity activity) {
		InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(getAdSpot().getSpotID());
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
	        @Override
	        public void onAdClosed() {
	            // Notifying first lets the listener see the close before the replacement request
	            // exists.
	            notifyOnAdClosed();
	            // Replaces the closed ad with a new request on the same activity, so isReady stays
	            // false until that request loads.
	            mInterstitialAd = createAndLoadInterstitial(activity);
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	// The numeric SDK code is passed on together with the text that AdMobAdNetwork
	        	// gives for it.
	        	notifyOnAdFailedToLoad(errorCode, AdMobAdNetwork.getErrorReason(errorCode));
	        }

	        @Override
	        public void onAdLeftApplication() {
	        	notifyOnLeftApplication();
	        }

	        @Override
	        public void onAdLoaded() {
	        	notifyOnAdLoaded();
	        }

	        @Override
	        public void onAdOpened() {
	        	notifyOnAdOpened();
	        }
	    });
		
		interstitialAd.loadAd(AdMobAdNetwork.buildRequest());
		return interstitialAd;
	}

	@Override
	public synchronized boolean isReady() {
		return mInterstitialAd != null && mInterstitialAd.isLoaded();
	}

	@Override
	public void load(Activity activity) {
		super.load(activity);
		mInterstitialAd = createAndLoadInterstitial(activity);
	}

	@Override
	public void show() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

}
