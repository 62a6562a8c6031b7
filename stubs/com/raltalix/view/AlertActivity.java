// Stand-in for com.raltalix.view.AlertActivity of the (obfuscated) push SDK: the target of a push
// notification; with DialogType.none it shows nothing itself and hands the opened push to the
// receive handler.
package com.raltalix.view;

import android.app.Activity;
import android.os.Bundle;

import com.raltalix.RaltaLix;
import com.raltalix.receiver.b;

public class AlertActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b handler = RaltaLix.getInstance().getReceiveHandler();
        if (handler != null) {
            handler.open(this, getIntent());
        }
        finish();
    }
}
