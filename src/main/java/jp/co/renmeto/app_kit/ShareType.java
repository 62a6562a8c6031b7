package jp.co.renmeto.app_kit;

/**
 * Where a share goes: straight to the Twitter app, or to any app the user picks.
 */
public enum ShareType {
	Twitter("com.twitter.android"),
	/**
	 * A null package makes the share open a chooser instead of targeting one app.
	 */
	Others(null);

	private final String mPackageName;

	ShareType(String packageName) {
		mPackageName = packageName;
	}

	/**
	 * The app that receives the share, or null to let the user choose.
	 */
	public String getPackageName() {
		return mPackageName;
	}
}
