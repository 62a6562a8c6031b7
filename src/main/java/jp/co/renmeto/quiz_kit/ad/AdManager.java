/*
 * Holds the app's ad spots, with one public field per placement plus a list for more-apps wall
 * spots. The constructor sets every placement to AdSpot.NullAdSpot, so a subclass that registers
 * nothing still leaves non-null spots. createAdSpot builds a spot's name from a string resource
 * chosen by placement and type, then registers it with the Ad singleton.
 */
package jp.co.renmeto.quiz_kit.ad;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

abstract public class AdManager {
	private Context mContext;

	public ArrayList<AdSpot> MoreAppsWallAdSpots = new ArrayList<AdSpot>();
	public AdSpot GotoTopWallAdSpot;
	public AdSpot SplashInterstitialAdSpot;
	public AdSpot FinishInterstitialAdSpot;
	public AdSpot FooterBannerAdSpot;
	public AdSpot ChallengeResultBannerAdSpot;
	public AdSpot ChallengeResult2BannerAdSpot;
	public AdSpot FinishBannerAdSpot;
	public AdSpot MovieRewardAdSpot;

	public AdManager(Context context) {
		mContext = context;
		resetAdSpot();
	}
	
	/**
	 * Does nothing here; ValidAdManager overrides it to swap in kids-mode spots.
	 */
	public void changeToKidsModeAd() {
		
	}

	/**
	 * Does not touch MoreAppsWallAdSpots, so entries already added survive a reset.
	 */
	protected void resetAdSpot() {
		SplashInterstitialAdSpot     = AdSpot.NullAdSpot;
		FooterBannerAdSpot           = AdSpot.NullAdSpot;
		ChallengeResultBannerAdSpot  = AdSpot.NullAdSpot;
		ChallengeResult2BannerAdSpot = AdSpot.NullAdSpot;
		GotoTopWallAdSpot            = AdSpot.NullAdSpot;
		FinishInterstitialAdSpot     = AdSpot.NullAdSpot;
		MovieRewardAdSpot            = AdSpot.NullAdSpot;
		FinishBannerAdSpot           = AdSpot.NullAdSpot;
	}

	/**
	 * Reads the global Ad singleton's flag, not any state of this manager.
	 */
	public boolean enabled() {
		return Ad.i().enabled();
	}

	public boolean moreAppsAdWallEnabled() {
		return MoreAppsWallAdSpots.size() > 0;
	}

	public AdSpot createAdSpot(Class<? extends Activity> activityClass, String adName, AdType adType)
			throws AdSpot.InvalidAdSpotException {
		// The resource name has the form qk_ad_spot_<adName>_<lower romaji of adType>, so the same
		// adName with two types gives two distinct resources.
		String adSpotName = mContext.getString(QuizUtils.DisplayConfig.stringId(String.format("qk_ad_spot_%s_%s", adName, adType.getLowerRomajiValue())));
		return Ad.i().registerAdSpot(activityClass, adSpotName, adType);
	}
}
