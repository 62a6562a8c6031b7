/*
 * Wraps a bar button labelled as the answer button; a tap asks the activity to reveal the answer,
 * then hides the button while keeping its space in the bar.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_kit.R;

public class AnswerButtonItem extends ChallengeButton
{
    public AnswerButtonItem(final ChallengeActivity activity, Button button) 
    {
		super(button);
		getButton().setText(R.string.qk_answer);
		getButton().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				activity.showAnswer();
				getButton().setVisibility(View.INVISIBLE);
			}
		});
    }
}
