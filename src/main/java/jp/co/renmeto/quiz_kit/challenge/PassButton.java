/*
 * Button that skips the current question. A tap submits a time-over choice for the question last
 * set on it, so a pass is recorded like running out of time.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class PassButton extends ChallengeButton {

    public PassButton(final ChallengeActivity activity, Button button) {
        this(activity, button, R.string.qk_pass);
    }

    public PassButton(final ChallengeActivity activity, Button button, int resId) {
        super(button);

        // resId is a string resource; the two-argument constructor passes qk_pass.
        getButton().setText(resId);
        getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onUserAnswer(
                        UserChoice.createTimeoverChoice(getQuestion()));
            }
        });
    }
}
