// Stand-in for com.facebook.ads.AdError (Facebook Audience Network SDK): code and message; a() and b() are the
// forms the app calls for getErrorCode() and getErrorMessage().
package com.facebook.ads;

public final class AdError {
    static final int NETWORK_ERROR_CODE = 1000;
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int mErrorCode;
    private final String mErrorMessage;

    AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int a() {
        return getErrorCode();
    }

    public String b() {
        return getErrorMessage();
    }

    /** Null when a request can be served: the placement ID is set and the device is online. */
    @SuppressWarnings("deprecation")
    static AdError check(android.content.Context context, String placementId) {
        if (placementId == null || placementId.length() == 0) {
            return new AdError(NO_FILL_ERROR_CODE, "No Fill");
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : new AdError(NETWORK_ERROR_CODE, "Network Error");
    }
}
