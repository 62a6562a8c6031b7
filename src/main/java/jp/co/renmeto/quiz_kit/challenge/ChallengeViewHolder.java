/*
 * Contract for a view that binds a challenge together with a user's choice, exposes its view, and
 * can be reset.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public interface ChallengeViewHolder 
{
	public void bind(Challenge challenge, UserChoice choice);
	
	public View getView();

    void reset();
}
