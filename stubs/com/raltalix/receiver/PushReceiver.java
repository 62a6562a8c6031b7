// Stand-in for the push SDK's broadcast receiver (com.raltalix): hands an incoming push intent to
// the receive handler set on RaltaLix.
package com.raltalix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltalix.RaltaLix;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverCallback handler = RaltaLix.getInstance().getReceiveHandler();
        if (handler != null) {
            handler.onReceive(context, intent);
        }
    }
}
