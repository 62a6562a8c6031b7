// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics):
// records every hit it is asked to send, with the screen name set at that time.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final String SCREEN_NAME = "screen";

    private final String mTrackingId;
    private String mScreenName;
    private final List<Map<String, String>> mSent = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put(SCREEN_NAME, mScreenName);
        mSent.add(sent);
        Log.i("Tracker", mTrackingId + " " + sent);
    }

    /** Hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        return mSent;
    }
}
