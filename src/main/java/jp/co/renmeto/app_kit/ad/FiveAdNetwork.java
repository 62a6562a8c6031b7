/*
 * Configures Five ads. createSpot turns each spot ID into an AdSpot and records the ad format it
 * needs in mValidAdTypes; loadFive later initialises the SDK once with the formats gathered so
 * far. Initialisation comes from whichever trigger fires first: onAdSpotCreated when an
 * interstitial spot exists, or activityOnCreate for a StudyObjectActivity or
 * DrillChallengeListActivity. The SDK keeps the set copied at that moment. createAdService and
 * createAdView hand out Five interstitial and banner wrappers.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.content.Context;

import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdFormat;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.FiveAdView;
import jp.co.renmeto.quiz_kit.ad.R;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.study.StudyObjectActivity;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class FiveAdNetwork extends AdNetwork {
    /**
     * Formats gathered by createSpot and read once by loadFive.
     */
    private Set<FiveAdFormat> mValidAdTypes;
    /**
     * Set as the first step of loadFive, so initialisation runs at most once per instance.
     */
    private boolean mLoaded;
    private String mMediaID;

    public FiveAdNetwork(String mediaId) {
        mValidAdTypes = new HashSet<FiveAdFormat>(3);
        mLoaded = false;
        mMediaID = mediaId;
    }

    private void loadFive(Context context){
        if (!mLoaded) {
            mLoaded = true;
            FiveAdConfig config = new FiveAdConfig(mMediaID);
            // EnumSet.copyOf throws IllegalArgumentException on an empty non-EnumSet collection,
            // so at least one spot must have been created before this runs.
            config.formats = EnumSet.copyOf(mValidAdTypes);
            config.isTest = false;
            FiveAd.initialize(context, config);
            // Ad loading is switched on right after initialisation.
            FiveAd.getSingleton().enableLoading(true);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        // Only these two activity types trigger initialisation here, and the application context
        // is passed rather than the activity.
        if (!mLoaded && (activity instanceof StudyObjectActivity || activity instanceof DrillChallengeListActivity)) {
            loadFive(activity.getApplicationContext());
        }
    }

    @Override
    public AdService createAdService(Activity activity, AdSpot adSpot) {
        return new FiveAdInterstitial(activity, adSpot);
    }

    @Override
    public AdView createAdView(Activity activity, AdSpot adSpot) {
        return new FiveAdView(activity, adSpot);
    }

    @Override
    public AdSpot createSpot(
            Class<? extends Activity> activityClass,
            AdType adType,
            AdInfo adInfo,
            String adSpotID)
            throws AdSpot.InvalidAdSpotException {
        setEnabled(true);

        AdSpot adSpot;
        // Banner IDs may end in a format suffix, which is stripped: for example, "abcW300_H250"
        // gives the spot ID "abc" and the format W300_H250. replace removes every occurrence of
        // the text, not just the one at the end.
        if (adType == AdType.BANNER) {

            if (adSpotID.endsWith("W320_H180")) {
                adSpotID = adSpotID.replace("W320_H180", "");
                adSpot = new AdSpot(activityClass, this, adType, adInfo, "", mMediaID, adSpotID);
                adSpot.infoTag = FiveAdFormat.W320_H180;
                mValidAdTypes.add(FiveAdFormat.W320_H180);
            } else if (adSpotID.endsWith("W300_H250")) {
                adSpotID = adSpotID.replace("W300_H250", "");
                adSpot = new AdSpot(activityClass, this, adType, adInfo, "", mMediaID, adSpotID);
                adSpot.infoTag = FiveAdFormat.W300_H250;
                mValidAdTypes.add(FiveAdFormat.W300_H250);
            } else if (adSpotID.endsWith("CUSTOM_LAYOUT")) {
                adSpotID = adSpotID.replace("CUSTOM_LAYOUT", "");
                adSpot = new AdSpot(activityClass, this, adType, adInfo, "", mMediaID, adSpotID);
                adSpot.infoTag = FiveAdFormat.CUSTOM_LAYOUT;
                mValidAdTypes.add(FiveAdFormat.CUSTOM_LAYOUT);
            } else {
                // IDs without a known suffix become in-feed spots. A 300x250 smart banner on a
                // screen that is not small is swapped for a 318x265 AdInfo that keeps isPreload;
                // any other size passes through unchanged.
                boolean keepSize = true;
                if (adInfo.width == 300 && adInfo.height == 250 && adInfo.isSmartBanner && !QuizUtils.DisplayConfig.isSmallScreen) {
                    keepSize = false;
                }
                if (!keepSize) {
                    adInfo  = new AdInfo(318, 265, true, adInfo.isPreload);
                }
                adSpot = new AdSpot(activityClass, this, adType, adInfo, "", mMediaID, adSpotID);
                adSpot.infoTag = FiveAdFormat.IN_FEED;
                mValidAdTypes.add(FiveAdFormat.IN_FEED);
            }
        } else if (adType == AdType.INTERSTITIAL) {
            // Interstitials keep their ID unchanged and set no infoTag.
            mValidAdTypes.add(FiveAdFormat.INTERSTITIAL_PORTRAIT);
            adSpot = new AdSpot(activityClass, this, adType, adInfo, "", mMediaID, adSpotID);
        } else {
            throw new AdSpot.InvalidAdSpotException("FiveAd only support Banner or Interstitial");
        }
        return adSpot;
    }

    @Override
    public int frameBackgroundDrawableResID() {
        return R.drawable.qk_five_frame_background;
    }

    @Override
    public void onAdSpotCreated(Context context) {
        // Only an enabled network that has an interstitial spot initialises here; banner-only
        // setups wait for activityOnCreate.
        if (enabled()) {
            if (mValidAdTypes.contains(FiveAdFormat.INTERSTITIAL_PORTRAIT)) {
                loadFive(context);
            }
        }
    }
}
