/*
 * Shows a full-screen layout with a Google +1 button and a cancel button that finishes the
 * activity. The +1 button is given the store details URL built from the app's bundle ID in
 * onResume, not in onCreate.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.plus.PlusOneButton;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;

public class GooglePlusOneButtonActivity extends Activity {

    PlusOneButton plusOneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.qk_google_plus_one_button_dialog);

        plusOneButton = (PlusOneButton) findViewById(R.id.qk_google_plus_one_button_dialog_plus_one_button);
        findViewById(R.id.qk_google_plus_one_button_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the button is set up again each time the screen returns; the
        // format fills %s with the bundle ID, and 1 is passed as the request code.
        plusOneButton.initialize(String.format(
                "https://market.android.com/details?id=%s", // NON-NLS
                QuizAppState.getInstance().getApplicationInformation().getBundleID()), 1);
    }
}
