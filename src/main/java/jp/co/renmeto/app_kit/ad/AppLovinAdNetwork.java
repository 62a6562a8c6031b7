/*
 * Registers AppLovin as a network that serves only interstitials. createAdService returns an
 * AppLovinAdInterstitial, while createAdView returns a NullAdView, so AppLovin banner spots get no
 * real ad view. Creating a spot marks the network enabled and gives the spot empty ID strings.
 * getErrorReason turns AppLovin error codes into readable labels for failure reports.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

import jp.co.renmeto.app_kit.ad.view.AdView;

public class AppLovinAdNetwork extends AdNetwork {
    private boolean mInitialized;

    /**
     * Codes not listed fall to the default label, which does not include the code itself.
     */
    public static String getErrorReason(int errorCode) {
        String errorCodeMessage;
        switch (errorCode) {
            case 204:
                errorCodeMessage = "AppLovinErrorCodes.NO_FILL";
                break;
            case -1:
                errorCodeMessage = "AppLovinErrorCodes.UNSPECIFIED_ERROR";
                break;
            case -102:
                errorCodeMessage = "AppLovinErrorCodes.FETCH_AD_TIMEOUT";
                break;
            case -103:
                errorCodeMessage = " AppLovinErrorCodes.NO_NETWORK";
                break;
            default:
                errorCodeMessage = " AppLovinErrorCodes.DEFAULT:";
        }
        return errorCodeMessage;
    }

    @Override
    public void activityOnCreate(Activity activity) {
        // The SDK is initialised with the created activity whenever mInitialized is false.
        if (!mInitialized)AppLovinSdk.initializeSdk(activity);
    }

    @Override
    public AdService createAdService(Activity activity, AdSpot adSpot) {
        return new AppLovinAdInterstitial(activity, adSpot);
    }

    @Override
    public AdView createAdView(Activity activity, AdSpot adSpot) {
        return new NullAdView(activity, adSpot);
    }

    @Override
    public AdSpot createSpot(
            Class<? extends Activity> activityClass, AdType adType, AdInfo adInfo, String adSpotID) {
        // Creating any spot turns the network on.
        setEnabled(true);
        // The spotID argument is not used; all three ID strings on the spot are empty.
        return new AdSpot(activityClass, this, adType, adInfo, "", "", "");
    }
}
