/*
 * Provides Facebook banners and interstitials, and tracks every banner view per activity so they
 * can be destroyed together. activityOnCreate prepares an empty list for the activity,
 * createAdView appends each new FacebookAdView to it, and activityOnDestroy calls onDestroy on
 * each view and drops the entry. createAdView therefore needs activityOnCreate to have run for
 * that activity first.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.FacebookAdView;

public class FacebookAdNetwork extends AdNetwork {
    /**
     * Keyed by activity instance; it holds the activity and its views until activityOnDestroy
     * removes the entry.
     */
    private HashMap<Activity, ArrayList<FacebookAdView>> mAdViewHolders;

    public FacebookAdNetwork() {
        mAdViewHolders = new HashMap<Activity, ArrayList<FacebookAdView>>();
    }

    @Override
    public void activityOnCreate(Activity activity) {
        // A repeat call for the same activity keeps the existing list instead of resetting it.
        ArrayList<FacebookAdView> list = mAdViewHolders.get(activity);
        if (list == null) {
            list = new ArrayList<FacebookAdView>(2);
            mAdViewHolders.put(activity, list);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (FacebookAdView fav : mAdViewHolders.get(activity)) {
            fav.onDestroy(activity);
        }
        // Removing the key releases the activity and its views from this map.
        mAdViewHolders.remove(activity);
    }

    @Override
    public AdService createAdService(Activity activity, AdSpot adSpot) {
        return new FacebookAdInterstitial(activity, adSpot);
    }

    @Override
    public AdView createAdView(Activity activity, AdSpot adSpot) {
        ArrayList<FacebookAdView> list = mAdViewHolders.get(activity);
        FacebookAdView view = new FacebookAdView(activity, adSpot);
        list.add(view);
        return view;
    }

    @Override
    public AdSpot createSpot(
            Class<? extends Activity> activityClass, AdType type, AdInfo info, String spotId) {
        setEnabled(true);
        // Only the spot ID is kept; the other two ID strings are empty.
        return new AdSpot(activityClass, this, type, info, "", "", spotId);
    }
}
