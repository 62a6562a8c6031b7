// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAdListener (i-mobile SDK; the SDK's own spelling of
// onAdCliclkCompleted): empty callbacks.
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onFailed(FailNotificationReason reason) {
    }
}
