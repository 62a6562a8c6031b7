// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics):
// hands out one recording Tracker per tracking ID; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static final Map<String, Tracker> TRACKERS = new HashMap<>();

    private GoogleAnalytics() {}

    public static GoogleAnalytics getInstance(Context context) {
        // Unlike the SDK's singleton, this returns a new object on each call.
        return new GoogleAnalytics();
    }

    /** The same tracker comes back for the same tracking ID, so its recorded hits can be read. */
    public Tracker newTracker(String trackingId) {
        synchronized (TRACKERS) {
            Tracker tracker = TRACKERS.get(trackingId);
            if (tracker == null) {
                tracker = new Tracker(trackingId);
                TRACKERS.put(trackingId, tracker);
            }
            return tracker;
        }
    }
}
