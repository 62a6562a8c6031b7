/*
 * Copies the ad-enabled resource flag into the Ad singleton and does the rest of its setup only
 * when that flag is on. In that case it registers the built-in networks, then the subclass hook's
 * networks, then the normal-mode spots. If the kids-mode feature is enabled it also registers
 * kids-mode spots, and switches the public fields to them when kids mode is active.
 * Ad.i().adSpotCreated is called last. When the flag is off, every spot stays AdSpot.NullAdSpot
 * from the base constructor.
 */
package jp.co.renmeto.quiz_kit.ad;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdGenerationAdNetwork;
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork;
import jp.co.renmeto.app_kit.ad.AppLovinAdNetwork;
import jp.co.renmeto.app_kit.ad.FacebookAdNetwork;
import jp.co.renmeto.app_kit.ad.FiveAdNetwork;
import jp.co.renmeto.app_kit.ad.IMobileAdNetwork;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.KidsModeFeature;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.study.StudyObjectActivity;

public class ValidAdManager extends AdManager {
	/**
	 * Kids-mode spots default to NullAdSpot, so they stay null objects unless
	 * createKidsModeAdSpots runs.
	 */
	private AdSpot mKidsModeSplashInterstitialAdSpot = AdSpot.NullAdSpot;
	private AdSpot mKidsModeFooterBannerAdSpot = AdSpot.NullAdSpot;
	private AdSpot mKidsModeChallengeResultBannerAdSpot = AdSpot.NullAdSpot;
	private AdSpot mKidsModeFinishBannerAdSpot = AdSpot.NullAdSpot;

	public ValidAdManager(Context context) throws AdSpot.InvalidAdSpotException {
		super(context);
		// This must run before the enabled check below, because that check reads this value back
		// from the singleton.
		Ad.i().setEnabled(context.getResources().getBoolean(R.bool.qk_ad_enabled));
		if (Ad.i().enabled()) {
			Ad.i().registerNetwork(new IMobileAdNetwork(
					context.getString(R.string.qk_ad_network_IMobile_publisher_id),
					context.getString(R.string.qk_ad_network_IMobile_media_id)));
			Ad.i().registerNetwork(new AdMobAdNetwork());
			Ad.i().registerNetwork(new AppKitAdNetwork());
			Ad.i().registerNetwork(new FiveAdNetwork(context.getString(R.string.qk_ad_network_Five_media_id)));
			Ad.i().registerNetwork(new AppLovinAdNetwork());
			Ad.i().registerNetwork(new AdGenerationAdNetwork());
			Ad.i().registerNetwork(new FacebookAdNetwork());

			// This hook runs after the built-in networks and before any spot is registered, so
			// subclass networks are known when the spots are created.
			addOtherRegisterNetwork(context);

			// Normal-mode spots are always registered first, even in kids mode; changeToKidsModeAd
			// then overwrites some of the public fields.
			setNormalModeAd(context);

			if (KidsModeFeature.isFeatureEnabled()) {
				createKidsModeAdSpots(context);
				if(KidsModeFeature.isKidsMode()) {
					changeToKidsModeAd();
				}
			}
			Ad.i().adSpotCreated(context);
		}
	}

	/**
	 * 子どもモード用のAdSpotを生成する
	 */
	private void createKidsModeAdSpots(Context context) throws AdSpot.InvalidAdSpotException {
		// These spot names are read directly from fixed string resources instead of being built
		// through createAdSpot's name pattern.
		mKidsModeSplashInterstitialAdSpot = Ad.i().registerAdSpot(SplashActivity.class, context.getString(R.string.qk_ad_spot_kids_mode_splash_interstitial), AdType.INTERSTITIAL);
		mKidsModeFooterBannerAdSpot = Ad.i().registerAdSpot(BaseQuizActivity.class, context.getString(R.string.qk_ad_spot_kids_mode_footer_banner), AdType.BANNER);
		mKidsModeChallengeResultBannerAdSpot = Ad.i().registerAdSpot(BaseQuizActivity.class, context.getString(R.string.qk_ad_spot_kids_mode_challenge_result_banner), AdType.BANNER);
		mKidsModeFinishBannerAdSpot = Ad.i().registerAdSpot(BaseQuizActivity.class, context.getString(R.string.qk_ad_spot_kids_mode_finish_banner), AdType.BANNER);
	}

	private void setNormalModeAd(Context context) throws AdSpot.InvalidAdSpotException {
		SplashInterstitialAdSpot     = createAdSpot(SplashActivity.class, "splash", AdType.INTERSTITIAL);
		FooterBannerAdSpot           = createAdSpot(BaseQuizActivity.class, "footer", AdType.BANNER);
		ChallengeResultBannerAdSpot  = createAdSpot(ChallengeActivity.class, "challenge_result", AdType.BANNER);
		ChallengeResult2BannerAdSpot = createAdSpot(ChallengeActivity.class, "challenge_result2", AdType.BANNER);
		GotoTopWallAdSpot            = createAdSpot(StudyObjectActivity.class, "goto_top", AdType.WALL);
		FinishInterstitialAdSpot     = createAdSpot(StudyObjectActivity.class, "finish", AdType.INTERSTITIAL);
		MovieRewardAdSpot            = createAdSpot(ChallengeActivity.class, "challenge_answer", AdType.MOVIE_REWARD);
		// Reuses the name "finish" from the interstitial above; the type suffix in createAdSpot
		// makes the two resource names differ.
		FinishBannerAdSpot           = createAdSpot(StudyObjectActivity.class, "finish", AdType.BANNER);
		// Each name in the array is registered as an interstitial; an empty array leaves the list
		// empty, so moreAppsAdWallEnabled returns false.
		for (String name : context.getResources().getStringArray(R.array.qk_ad_spots_more_apps_wall)) {
			MoreAppsWallAdSpots.add(Ad.i().registerAdSpot(DrillChallengeListActivity.class, name, AdType.INTERSTITIAL));
		}
	}

	@Override
	public void changeToKidsModeAd() {
		// Resets first so the placements with no kids-mode counterpart (second challenge result,
		// go-to-top wall, finish interstitial and movie reward) become NullAdSpot; only the four
		// placements assigned below keep a spot.
		resetAdSpot();

		SplashInterstitialAdSpot      = mKidsModeSplashInterstitialAdSpot;
		FooterBannerAdSpot           = mKidsModeFooterBannerAdSpot;
		ChallengeResultBannerAdSpot  = mKidsModeChallengeResultBannerAdSpot;
		FinishBannerAdSpot           = mKidsModeFinishBannerAdSpot;
	}

	/**
	 * Empty extension point that subclasses can override to register more networks.
	 */
	public void addOtherRegisterNetwork(Context context){

	}
}
