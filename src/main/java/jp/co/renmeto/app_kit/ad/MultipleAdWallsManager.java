/*
 * Creates one AdService per spot at construction and loads each one immediately. The services are
 * kept in the same order as the spots. open walks that list and shows the first service that
 * reports ready.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MultipleAdWallsManager {

    private ArrayList<AdSpot> mAdSpots;
    private ArrayList<AdService> mAdServices;
    WeakReference<Activity> mActivity;

    public MultipleAdWallsManager(ArrayList<AdSpot> adSpots, Activity activity) {

        mAdSpots    = adSpots;
        mActivity   = new WeakReference<Activity>(activity);
        // Sized to the spot count; each spot adds exactly one service, so indexes line up with
        // mAdSpots.
        mAdServices = new ArrayList<AdService>(mAdSpots.size());

        for (AdSpot spot : mAdSpots) {
            AdService service = spot.createAdService(activity);
            service.load(activity);
            mAdServices.add(service);
        }
    }

    /**
     * True when at least one spot was supplied; this says nothing about whether any ad is ready.
     */
    public boolean enabled() {
        return mAdSpots.size() > 0;
    }

    /**
     * Shows the first wall, in spot order, whose ad is ready; nothing when none is.
     */
    public void open() {
        for (AdService service : mAdServices) {
            if (service.isReady()) {
                service.show();
                return;
            }
        }
    }
}
