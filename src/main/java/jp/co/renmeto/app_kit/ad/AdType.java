/*
 * Ad formats, each with a stable integer code used in parcels, a camel-case name used in messages
 * and toString, and a lower-case name.
 */
package jp.co.renmeto.app_kit.ad;

public enum AdType {
	BANNER(0, "Banner", "banner"), 
	INTERSTITIAL(1, "Interstitial", "interstitial"), 
	WALL(2, "Wall", "wall"),
	MOVIE_REWARD(3, "MovieReward", "movie_reward");

	private int mIntValue;
	private String mRomajiValue;
	private String mLowerRomajiValue;

	private AdType(int intValue, String camelRomajiValue, String lowerRomajiValue) {
		mIntValue = intValue;
		mRomajiValue = camelRomajiValue;
		mLowerRomajiValue = lowerRomajiValue;
	}

	/**
	 * Reverse of getIntValue. Any code outside 0 to 3 falls back to BANNER instead of failing, so
	 * 7 gives BANNER.
	 */
	public static AdType valueOf(int intValue) {
		return (intValue == AdType.BANNER.getIntValue()) ? AdType.BANNER
				: (intValue == AdType.INTERSTITIAL.getIntValue()) ? AdType.INTERSTITIAL
				: (intValue == AdType.WALL.getIntValue()) ? AdType.WALL
				: (intValue == AdType.MOVIE_REWARD.getIntValue()) ? AdType.MOVIE_REWARD
				:AdType.BANNER;
	}

	public int getIntValue() {
		return mIntValue;
	}
	
	public String getLowerRomajiValue() {
		return mLowerRomajiValue;
	}
	
	public String getRomajiValue() {
		return mRomajiValue;
	}
}
