/*
 * Study content that plays a category's video in the YouTube standalone player. openStudyContent
 * plays the selection sound and builds a player intent. It starts that intent only if an installed
 * activity can handle it; otherwise it shows the library's service-missing error dialog.
 * isCheckOnline returns true, and offlinePromptMessageResourceID gives the YouTube offline
 * message.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCell;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;

// YouTubeを見る
public class YouTubeStudyContentManager extends StudyContentManager {
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	/**
	 * Request code passed to the service-missing error dialog, so that its activity result can be
	 * told apart.
	 */
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
	
	public static final YouTubeStudyContentManager I = new YouTubeStudyContentManager();
	public static final TextCell<Quiz> StudyContentCellRederer
		= new TextCell<Quiz>(
				R.string.qk_youtube_study_content_name, 
				R.drawable.qk_challenge_list_youtube_study_content_cell_background);
	public static final TextCell<StudyObject> StudyObjectStudyContentCellRederer
		= new TextCell<StudyObject>(
				R.string.qk_youtube_study_content_name, 
				R.drawable.qk_challenge_list_youtube_study_content_cell_background);
	
	private YouTubeStudyContentManager() {}

	private boolean canResolveIntent(Activity activity, Intent intent) {
	    // Flags of 0 ask for every matching activity. A null or empty list means nothing can open
	    // the player intent.
	    List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
	    return resolveInfo != null && !resolveInfo.isEmpty();
	}
	
	@Override
	public CellRenderer<StudyObject> createChallengeListCellRenderer() {
		return YouTubeStudyContentManager.StudyObjectStudyContentCellRederer;
	}

	@Override
	public CellRenderer<Quiz> createDrillChallengeListCellRenderer() {
		return YouTubeStudyContentManager.StudyContentCellRederer;
	}

	@Override
	public boolean isCheckOnline() { return true; }
	
	@Override
	public int offlinePromptMessageResourceID() { 
		return R.string.qk_youtube_study_content_offline_prompt_message; 
	}
	
	@Override
	public void openStudyContent(QuizCategory category, Activity activity) {
		GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());

		boolean lightboxMode = false;
		boolean autoplay = false;
		
		// For YouTube categories, the description field holds the video ID rather than text.
		String videoId = category.getDescription();
		// The second argument is the API key read from the qk_google_project_id string. A start
		// time of 0 plays from the beginning, and with autoplay and lightbox mode both off, the
		// video opens full screen and waits for the user.
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(
				activity, 
				activity.getString(R.string.qk_google_project_id), 
				videoId, 
				0, 
		        autoplay, 
		        lightboxMode);
		// A null intent is ignored, so nothing opens and no dialog appears.
		if (intent != null) {
			if (this.canResolveIntent(activity, intent)) {
				activity.startActivity(intent);
			} else {
				// Could not resolve the intent - must need to install or update the YouTube API service.
				YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(activity, REQ_RESOLVE_SERVICE_MISSING).show();
			}
		}
	}
}
