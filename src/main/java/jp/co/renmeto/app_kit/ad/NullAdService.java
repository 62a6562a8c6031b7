/*
 * Service that shows a long toast naming itself on load, always reports not ready, and shows
 * nothing. MultipleAdWallsManager.open therefore always passes over it.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.widget.Toast;

public class NullAdService extends AdService {

    public NullAdService(Activity activity, AdSpot adSpot) {
        super(activity, adSpot);
    }

    @Override
    public void load(Activity activity) {
        Toast.makeText(activity, "NullAdService", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void show() {

    }
}
