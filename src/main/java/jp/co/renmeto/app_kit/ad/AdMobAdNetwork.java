/*
 * Network backed by the Google Mobile Ads SDK. getErrorReason turns the SDK's AdRequest error
 * codes into readable labels, and buildRequest gives a plain request. createSpot accepts every
 * AdType and switches the network on. The two factory methods give an AdMobAdWall service and an
 * AdMobAdView view for a spot.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

import jp.co.renmeto.app_kit.ad.view.AdMobAdView;
import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * Google AdMob: the spot ID is the ad unit ID; banners are AdMobAdView, the rest AdMobAdWall.
 */
public class AdMobAdNetwork extends AdNetwork {

	/**
	 * Maps the AdMob error codes to labels; any other code gets the default label.
	 */
	public static String getErrorReason(int errorCode) {
		// Each label is the constant's own name as text, e.g. ERROR_CODE_NO_FILL gives
		// "AdRequest.ERROR_CODE_NO_FILL".
		String errorCodeMessage;
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorCodeMessage = "AdRequest.ERROR_CODE_INTERNAL_ERROR";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorCodeMessage = "AdRequest.ERROR_CODE_INVALID_REQUEST";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorCodeMessage = "AdRequest.ERROR_CODE_NETWORK_ERROR";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorCodeMessage = "AdRequest.ERROR_CODE_NO_FILL";
				break;
			default:
				errorCodeMessage = "AdRequest.ERROR_CODE_DEFAULT";
		}
		return errorCodeMessage;
	}

	public static AdRequest buildRequest() {
		// The request carries no extra settings, so every call returns an equal default request.
		return new AdRequest.Builder().build();
	}

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new AdMobAdWall(activity, adSpot);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new AdMobAdView(activity, adSpot);
	}

	@Override
	public AdSpot createSpot(Class<? extends Activity> activityClass, AdType adType, AdInfo adInfo, String spotID) {
		// There is no type check here, unlike AdGenerationAdNetwork; switching the network on lets
		// Ad.dispatch send it lifecycle steps.
		setEnabled(true);
		return new AdSpot(activityClass, this, adType, adInfo, "", "", spotID);
	}
}
