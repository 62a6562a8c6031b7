// Stand-in for com.raltalix.a_2 of the (obfuscated) push SDK: the tracker of opened notifications.
package com.raltalix;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Tracks that the notification with this ID was opened. */
    public void c(String notificationId) {
        Log.i(RaltaLix.TAG, "opened " + notificationId);
    }
}
