package jp.co.renmeto.app_kit.ad;

/**
 * Ad event callbacks; every body is empty so a listener overrides only the events it needs.
 */
public class AdListener {

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdCompleted() {
	}

	/**
	 * Codes differ per network; for AdMob, getErrorReason turns a code into a label.
	 */
	public void onAdFailedToLoad(int errorCode, String errorReason) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
