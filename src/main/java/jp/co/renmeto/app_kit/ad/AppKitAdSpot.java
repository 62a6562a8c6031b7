/*
 * A spot that, when constructed, registers a banner spot for the same activity and spot ID through
 * the Ad registry. AppKitAdInterstitial later loads that banner spot inside its view holder.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

public class AppKitAdSpot extends AdSpot {

	AdSpot mInnerBannerAdSpot;

	public AppKitAdSpot(Class<? extends Activity> targetActivityClass,
			AdNetwork adNetwork, AdType adType, AdInfo adInfo, String publisherID,
			String mediaID, String spotID) throws InvalidAdSpotException {
		this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID);		
	}
	
	public AppKitAdSpot(boolean enable, Class<? extends Activity> targetActivityClass,
			AdNetwork adNetwork, AdType adType, AdInfo adInfo, String publisherID,
			String mediaID, String spotID) throws InvalidAdSpotException {
		super(enable, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID);
		// Registered with the BANNER type whatever this spot's own type is; the result is kept for
		// getInnerBannerAdSpot.
		mInnerBannerAdSpot = Ad.i().registerAdSpot(targetActivityClass, spotID, AdType.BANNER); 
	}

	public AdSpot getInnerBannerAdSpot() {
		return mInnerBannerAdSpot;
	}
}
