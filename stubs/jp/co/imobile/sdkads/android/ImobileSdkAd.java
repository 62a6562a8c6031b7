// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAd (i-mobile SDK): no ad is fetched. Spots are kept by
// spot ID; starting a registered spot reports ready on the main thread (or NETWORK when offline, AUTHORITY when
// an ID is empty); a full-screen spot that is ready shows a plain placeholder that reports shown and, when
// dismissed, closed; an inline spot puts a placeholder banner into the given container.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class ImobileSdkAd {

    private static final class Spot {
        Context context;
        boolean validIds;
        boolean started;
        boolean ready;
        ImobileSdkAdListener listener;
    }

    private static final HashMap<String, Spot> sSpots = new HashMap<String, Spot>();

    private ImobileSdkAd() {
    }

    private static Spot spot(String spotId) {
        Spot spot = sSpots.get(spotId);
        if (spot == null) {
            spot = new Spot();
            sSpots.put(spotId, spot);
        }
        return spot;
    }

    private static void register(Activity activity, String publisherId, String mediaId, String spotId) {
        Spot spot = spot(spotId);
        spot.context = activity;
        spot.validIds = notEmpty(publisherId) && notEmpty(mediaId) && notEmpty(spotId);
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        register(activity, publisherId, mediaId, spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        register(activity, publisherId, mediaId, spotId);
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        spot(spotId).listener = listener;
    }

    @SuppressWarnings("deprecation")
    public static void start(String spotId) {
        final Spot spot = sSpots.get(spotId);
        if (spot == null || spot.context == null || spot.started) {
            return;
        }
        spot.started = true;
        final FailNotificationReason failure;
        if (!spot.validIds) {
            failure = FailNotificationReason.AUTHORITY;
        } else {
            ConnectivityManager cm = (ConnectivityManager) spot.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            failure = info != null && info.isConnected() ? null : FailNotificationReason.NETWORK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!spot.started) {
                    return;
                }
                spot.ready = failure == null;
                if (spot.listener == null) {
                    return;
                }
                if (failure == null) {
                    spot.listener.onAdReadyCompleted();
                } else {
                    spot.listener.onFailed(failure);
                }
            }
        });
    }

    public static void stop(String spotId) {
        Spot spot = sSpots.get(spotId);
        if (spot != null) {
            spot.started = false;
        }
    }

    public static void startAll() {
        for (String spotId : sSpots.keySet()) {
            start(spotId);
        }
    }

    public static void stopAll() {
        for (String spotId : sSpots.keySet()) {
            stop(spotId);
        }
    }

    /** Forgets every spot, as the SDK does when its activity goes. */
    public static void activityDestory() {
        stopAll();
        sSpots.clear();
    }

    public static void showAd(Activity activity, String spotId) {
        final Spot spot = sSpots.get(spotId);
        if (spot == null || !spot.ready) {
            return;
        }
        spot.ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(activity, "i-mobile interstitial"));
        final ImobileSdkAdListener listener = spot.listener;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onAdCloseCompleted();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShowCompleted();
        }
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, boolean adjustSize) {
        TextView banner = placeholder(activity, "i-mobile");
        float density = activity.getResources().getDisplayMetrics().density;
        container.addView(banner, new ViewGroup.LayoutParams(
                adjustSize ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (320 * density), (int) (50 * density)));
    }

    private static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xff6a1b9a);
        return view;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
