// Stand-in for com.raltalix.receiver.b of the (obfuscated) push SDK: the default receive handler.
// An incoming push is received as a ReceiverCallback and shown through addNotification; opening
// the notification goes to the a_2.a_3 callback.
package com.raltalix.receiver;

import android.content.Context;
import android.content.Intent;

public class b implements ReceiverCallback {
    private final a_2.a_3 mCallback;

    public b(a_2.a_3 callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        addNotification(context, intent);
    }

    public void open(Context context, Intent intent) {
        mCallback.onOpen(context, intent);
    }

    /** The app's handler builds its own notification; this default shows none. */
    protected void addNotification(Context context, Intent intent) {
    }
}
