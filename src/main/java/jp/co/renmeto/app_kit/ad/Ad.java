package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Process-wide registry of ad networks (by name) and ad spots. The activity hooks hand each step of
 * an AdActivity's lifecycle to every enabled network, and to the network of every enabled spot whose
 * target class the activity is an instance of.
 */
public class Ad {
	/**
	 * Created lazily under the class lock in i(); the fields themselves are not guarded by that
	 * lock.
	 */
	private static Ad sInstance;

	private boolean mEnabled = false;
	private final LinkedHashMap<String, AdNetwork> mAdNetworks = new LinkedHashMap<String, AdNetwork>();
	private final ArrayList<AdSpot> mAdSpots = new ArrayList<AdSpot>();

	public static synchronized Ad i() {
		if (sInstance == null) {
			sInstance = new Ad();
		}
		return sInstance;
	}

	public boolean enabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void registerNetwork(AdNetwork adNetwork) {
		// Keyed by name, so a second network with the same name replaces the first but keeps its
		// place in the iteration order.
		mAdNetworks.put(adNetwork.getName(), adNetwork);
	}

	/**
	 * Null when no network of that name is registered.
	 */
	public AdNetwork getAdNetwork(String name) {
		return mAdNetworks.get(name);
	}

	/**
	 * Builds the spot from its define string and remembers it for the activity hooks. Re-entrant: an
	 * AppKit spot registers its inner banner spot while it is being built.
	 */
	public AdSpot registerAdSpot(Class<? extends Activity> targetActivityClass, String adSpotDefineString, AdType adType)
			throws AdSpot.InvalidAdSpotException {
		AdSpot adSpot = AdSpot.createWithString(targetActivityClass, adSpotDefineString, adType);
		// NullAdSpot is handed back to the caller but never stored, so the activity hooks never
		// see it.
		if (adSpot != AdSpot.NullAdSpot) {
			mAdSpots.add(adSpot);
		}
		return adSpot;
	}

	public void adSpotCreated(Context context) {
		// Every registered network is told, whether or not it or the registry is enabled. A copy
		// is iterated so a callback may register networks.
		for (AdNetwork adNetwork : new ArrayList<AdNetwork>(mAdNetworks.values())) {
			adNetwork.onAdSpotCreated(context);
		}
	}

	private enum Step { CREATE, START, RESUME, PAUSE, STOP, DESTROY }

	private void dispatch(Activity activity, Step step) {
		// With the registry off, no network or spot hears any lifecycle step.
		if (!mEnabled) {
			return;
		}
		// Networks receive the activity-wide call first, then spots follow in registration order.
		for (AdNetwork adNetwork : new ArrayList<AdNetwork>(mAdNetworks.values())) {
			if (!adNetwork.enabled()) {
				continue;
			}
			switch (step) {
			case CREATE: adNetwork.activityOnCreate(activity); break;
			case START: adNetwork.activityOnStart(activity); break;
			case RESUME: adNetwork.activityOnResume(activity); break;
			case PAUSE: adNetwork.activityOnPause(activity); break;
			case STOP: adNetwork.activityOnStop(activity); break;
			case DESTROY: adNetwork.activityOnDestroy(activity); break;
			}
		}
		// A copy is iterated because a callback may register further spots while this loop runs.
		for (AdSpot adSpot : new ArrayList<AdSpot>(mAdSpots)) {
			// isInstance also matches subclasses, so a spot aimed at a base class fires for every
			// screen derived from it.
			if (!adSpot.enabled() || !adSpot.getTargetActivityClass().isInstance(activity)) {
				continue;
			}
			AdNetwork adNetwork = adSpot.getAdNetwork();
			switch (step) {
			case CREATE: adNetwork.activityOnCreate(activity, adSpot); break;
			case START: adNetwork.activityOnStart(activity, adSpot); break;
			case RESUME: adNetwork.activityOnResume(activity, adSpot); break;
			case PAUSE: adNetwork.activityOnPause(activity, adSpot); break;
			case STOP: adNetwork.activityOnStop(activity, adSpot); break;
			case DESTROY: adNetwork.activityOnDestroy(activity, adSpot); break;
			}
		}
	}

	public void activityOnCreate(Activity activity) {
		dispatch(activity, Step.CREATE);
	}

	public void activityOnStart(Activity activity) {
		dispatch(activity, Step.START);
	}

	public void activityOnResume(Activity activity) {
		dispatch(activity, Step.RESUME);
	}

	public void activityOnPause(Activity activity) {
		dispatch(activity, Step.PAUSE);
	}

	public void activityOnStop(Activity activity) {
		dispatch(activity, Step.STOP);
	}

	public void activityOnDestroy(Activity activity) {
		dispatch(activity, Step.DESTROY);
	}
}
