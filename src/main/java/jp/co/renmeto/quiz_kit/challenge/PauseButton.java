/*
 * Challenge button labelled with qk_challenge_pause; a tap asks the activity to show its pause
 * dialog.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;

public class PauseButton extends ChallengeButton {

    public PauseButton(final ChallengeActivity activity, Button button) {
        super(button);
        getButton().setText(R.string.qk_challenge_pause);

        getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showPauseDialog();
            }
        });
    }
}
