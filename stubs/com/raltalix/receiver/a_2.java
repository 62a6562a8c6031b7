// Stand-in for com.raltalix.receiver.a_2 of the (obfuscated) push SDK: holds the receive callback a_3.
package com.raltalix.receiver;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    /** Called when a notification is opened; by default it starts the app's launcher activity. */
    public static class a_3 {
        public void onOpen(Context context, Intent intent) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }
}
