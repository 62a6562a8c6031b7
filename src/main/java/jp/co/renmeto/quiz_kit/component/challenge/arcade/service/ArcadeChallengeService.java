/*
 * Supplies the arcade challenge's fixed string resources for its name, result title, pause dialog
 * and completion text, and turns off the result image, sub score, retry and both next buttons. It
 * also saves the challenge's quiz category parameters. A -1 resource ID is returned for both the
 * cannot-challenge message and the result image.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.service;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class ArcadeChallengeService implements ChallengeService {
	/**
	 * Per-instance guard for save. It becomes true only after a write that did not throw and is
	 * never cleared, so this instance writes at most once.
	 */
	boolean saved = false;

	ArcadeChallenge challenge;

	public ArcadeChallengeService(ArcadeChallenge arcadeChallenge) {
		this.challenge = arcadeChallenge;
	}

	@Override
	public int getCannotChallengeMessageResID() {
		return -1;
	}

	@Override
	public Challenge getChallenge() {
		return this.challenge;
	}

	@Override
	public int getChallengeResultImageResID() {
		return -1;
	}

	@Override
	public int getChallengeResultTitleResID() {
		return R.string.qk_arcade_challenge;
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.qk_arcade_challenge);
	}

	@Override
	public int getPauseActionResID() {
		// Pausing is presented as saving: the pause action uses the save label.
		return R.string.qk_save;
	}

	@Override
	public int getPauseMessageResID() {
		return R.string.qk_challenge_arcade_challenge_pause_message;
	}

	@Override
	public int getPauseTitleResID() {
		return R.string.qk_challenge_arcade_challenge_pause_title;
	}

	@Override
	public String getScoreHTML(Context context) {
		return context.getString(R.string.qk_challenge_arcade_completed);
	}

	@Override
	public String getSubScoreHTML(Context context) {
		return "";
	}

	@Override
	public boolean hasNextButtonOnActionView() {
		return false;
	}

	@Override
	public boolean hasNextButtonOnNavigationBar() {
		return false;
	}

	@Override
	public boolean hasRetryButton() {
		return false;
	}

	@Override
	public boolean hasSubScore() {
		return false;
	}

	@Override
	public void save(Context context) throws IOException {
		// save only once per challenge
		if (!this.saved) {
			this.challenge.getQuizCategory().saveQuizCategoryParams(context);
			// Set after the write, so if saving throws, a later call tries again.
			this.saved = true;
		}
	}

	@Override
	public void submitScoreToGameCenter() {

	}

}
