/*
 * Banner-only network: createSpot rejects every other ad type, switches the network on and builds
 * the spot around the given ID. Views come from AdGenerationAdView, and services are
 * NullAdService.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdGenerationAdView;
import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * Ad Generation: banners only; the spot ID is the ADG location ID.
 */
public class AdGenerationAdNetwork extends AdNetwork {

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new NullAdService(activity, adSpot);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new AdGenerationAdView(activity, adSpot);
	}

	@Override
	public AdSpot createSpot(Class<? extends Activity> activityClass, AdType adType, AdInfo adInfo, String spotID)
			throws AdSpot.InvalidAdSpotException {
		// Ad.registerAdSpot passes this exception on, so such a define string fails registration.
		if (adType != AdType.BANNER) {
			throw new AdSpot.InvalidAdSpotException("AdGeneration only support Banner");
		}
		// Ad.dispatch skips disabled networks, so the first spot created here makes this network
		// receive lifecycle steps.
		setEnabled(true);
		return new AdSpot(activityClass, this, adType, adInfo, "", "", spotID);
	}
}
