/*
 * Contract for anything that loads ads for a spot. It exposes its spot and listener, receives the
 * activity lifecycle callbacks, and loads using an activity.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

public interface AdSupplier {
	public AdListener getAdListener();

	public AdSpot getAdSpot();
	
	public void load(Activity activity);

	public void onDestroy(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onStart(Activity activity);

	public void onStop(Activity activity);

	public void setAdListener(AdListener l);
}
