/*
 * Describes what one challenge supplies once it ends: its Challenge, resources and HTML for the
 * result screen, which retry, sub-score and next buttons to show, the text for the pause dialog, a
 * hook for submitting the score, and save, which can throw IOException.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public interface ChallengeService {
	Challenge getChallenge();
	String getName(Context context);
	
	// result title
	int getChallengeResultTitleResID();
	// result image
	int getChallengeResultImageResID();
	// result message
	String getScoreHTML(Context context);
	String getSubScoreHTML(Context context);
	
	// action
	boolean hasRetryButton();
	boolean hasSubScore();
	
	boolean hasNextButtonOnActionView();
	boolean hasNextButtonOnNavigationBar();
	
	// pause
	int getPauseTitleResID();
	int getPauseActionResID();
	int getPauseMessageResID();
	
	// cannot challenge
	int getCannotChallengeMessageResID();
	
	// game center
	void submitScoreToGameCenter();

	// challenge
	void save(Context context) throws IOException;	
}
