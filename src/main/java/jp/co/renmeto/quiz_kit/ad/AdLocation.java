/*
 * Immutable holder pairing an enabled flag with an AdInfo and an AdSpot; the field names do not
 * match their types, so go by the types.
 */
package jp.co.renmeto.quiz_kit.ad;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;

public class AdLocation {
	private boolean mEnabled;
	private AdInfo mAdSize;
	private AdSpot mAdNetwork;
	
	public AdLocation(boolean enabled, AdInfo adSize, AdSpot adNetwork) {
		super();
		this.mEnabled = enabled;
		this.mAdSize = adSize;
		this.mAdNetwork = adNetwork;
	}
	
	public boolean enabled() {
		return mEnabled;
	}
	
	public AdSpot getAdNetwork() {
		return mAdNetwork;
	}
	
	public AdInfo getAdSize() {
		return mAdSize;
	}
}
