// Stand-in for com.raltalix.RaltaLix, the entry point of the (obfuscated) push SDK: it keeps the
// configuration, logs registration, events and tags instead of sending them, and holds the receive
// handler that incoming pushes are handed to.
package com.raltalix;

import android.content.Context;
import android.util.Log;

import com.raltalix.model.Environment;
import com.raltalix.receiver.b;

public class RaltaLix {
    static final String TAG = "RaltaLix";
    private static final RaltaLix INSTANCE = new RaltaLix();

    private String mApplicationId;
    private b mReceiveHandler;

    public static RaltaLix getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String applicationId, String credentialId, Environment environment, boolean debug) {
        mApplicationId = applicationId;
        Log.i(TAG, "initialize " + applicationId + " " + environment);
    }

    /** Asks for a registration ID from the given sender. */
    public void a(String senderId) {
        Log.i(TAG, mApplicationId + " register sender " + senderId);
    }

    /** Tracks the named event. */
    public void c(String event) {
        Log.i(TAG, mApplicationId + " event " + event);
    }

    /** Sends the device tags. */
    public void b() {
        Log.i(TAG, mApplicationId + " device tags " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
    }

    public void setReceiveHandler(b receiveHandler) {
        mReceiveHandler = receiveHandler;
    }

    public b getReceiveHandler() {
        return mReceiveHandler;
    }
}
