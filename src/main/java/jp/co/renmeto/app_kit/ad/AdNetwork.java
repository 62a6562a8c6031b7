/*
 * Base class for ad network plugins. A subclass builds spots from parsed definition values, and
 * from a spot it builds either an AdService or an AdView. The lifecycle hooks come in two forms,
 * with and without a spot; both are empty, so subclasses override only what they need. The enabled
 * flag is plain state that subclasses or callers set, and getName derives the network's short name
 * from its class name.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.content.Context;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.R;

public abstract class AdNetwork {

	/**
	 * Keeps the rejected ad type so a catcher can read which one was not supported.
	 */
	class NotSuppotedException extends Exception {
		private static final long serialVersionUID = 1L;

		AdType mAdType;

		public NotSuppotedException(AdType adType) {
			super(String.format("%s ad is not support",
					adType.getRomajiValue()));
			this.mAdType = adType;
		}

		AdType getAdType() {
			return mAdType;
		}
	}

	private boolean mEnabled;

	public void activityOnCreate(Activity activity) {
	}

	public void activityOnCreate(Activity activity, AdSpot adSpot) {
	}

	public void activityOnDestroy(Activity activity) {
	}

	public void activityOnDestroy(Activity activity, AdSpot adSpot) {
	}

	public void activityOnPause(Activity activity) {
	}

	public void activityOnPause(Activity activity, AdSpot adSpot) {
	}

	public void activityOnResume(Activity activity) {
	}

	public void activityOnResume(Activity activity, AdSpot adSpot) {
	}

	public void activityOnStart(Activity activity) {
	}

	public void activityOnStart(Activity activity, AdSpot adSpot) {
	}

	public void activityOnStop(Activity activity) {
	}

	public void activityOnStop(Activity activity, AdSpot adSpot) {
	}

	public abstract AdService createAdService(Activity activity, AdSpot adSpot);

	public abstract AdSpot createSpot(Class<? extends Activity> targetClass,
			AdType adType, AdInfo adInfo, String spotID) throws AdSpot.InvalidAdSpotException;

	public abstract AdView createAdView(Activity activity, AdSpot adSpot);

	public boolean enabled() {
		return this.mEnabled;
	}

	/**
	 * Default frame background; a network may override it to supply its own drawable.
	 */
	public int frameBackgroundDrawableResID() {
		return R.drawable.qk_footer_banner_background;
	}

	public String getName() {
		// Strips "AdNetwork" from the simple class name, so AppKitAdNetwork gives "AppKit". AdSpot
		// writes this name to a parcel and looks the network up by it again when reading.
		return this.getClass().getSimpleName().replace("AdNetwork", "");
	}

	public void onAdSpotCreated(Context context) {
	}

	public void setEnabled(boolean enabled) {
		this.mEnabled = enabled;
	}

}
