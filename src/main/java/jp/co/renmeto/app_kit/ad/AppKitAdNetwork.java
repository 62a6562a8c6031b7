/*
 * A network that serves interstitials built from a banner. It creates AppKitAdSpot spots and
 * AppKitAdInterstitial services, and returns an InvalidAdView when a view is requested directly.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.InvalidAdView;

public class AppKitAdNetwork extends AdNetwork {

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new AppKitAdInterstitial(activity, adSpot);
	}

	@Override
	public AdSpot createSpot(Class<? extends Activity> targetActivityClass,
			AdType adType, AdInfo adInfo, String spotID) throws AdSpot.InvalidAdSpotException {
		// Creating any spot switches this network on.
		setEnabled(true);
		return new AppKitAdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new InvalidAdView(activity, adSpot);
	}

}
