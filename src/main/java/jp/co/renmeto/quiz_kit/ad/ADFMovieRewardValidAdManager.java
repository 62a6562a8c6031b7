package jp.co.renmeto.quiz_kit.ad;

import android.content.Context;

import jp.co.renmeto.app_kit.ad.AdSpot;

/**
 * The manager BaseQuizApplication loads by name when the movie-reward flag is on. The movie-reward
 * network itself is not part of this build, so it serves the same spots as ValidAdManager
 * (MovieRewardAdSpot included).
 */
public class ADFMovieRewardValidAdManager extends ValidAdManager {
	/**
	 * This public (Context) constructor must stay, since the class is created by name with a
	 * Context.
	 */
	public ADFMovieRewardValidAdManager(Context context) throws AdSpot.InvalidAdSpotException {
		super(context);
	}
}
