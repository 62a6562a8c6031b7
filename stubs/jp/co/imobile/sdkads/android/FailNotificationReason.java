// Stand-in for jp.co.imobile.sdkads.android.FailNotificationReason (i-mobile SDK).
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_DELIVERY_AD,
    NETWORK,
    NETWORK_NOT_READY,
    AUTHORITY
}
