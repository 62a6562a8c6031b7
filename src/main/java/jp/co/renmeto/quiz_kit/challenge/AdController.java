/*
 * Decides how the challenge screen leaves for the study screen: through a full-screen ad when the
 * ad spot is enabled and loaded, or directly otherwise. The constructor starts loading the ad
 * early, so it may be ready by the time showAdOrGoTop is called.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.QuizDialogs;
import jp.co.renmeto.quiz_kit.model.GR;

public class AdController {

    private ChallengeActivity activity;
    private AdService adService;

    /**
     * adService stays null when the ad spot is disabled, and showAdOrGoTop then navigates at once.
     */
    public AdController(ChallengeActivity activity) {
        this.activity = activity;
        if (QuizAppState.getInstance().getAdManager().GotoTopWallAdSpot.enabled()) {
            adService = QuizAppState.getInstance().getAdManager().GotoTopWallAdSpot.createAdService(activity);
            adService.load(this.activity);
        }
    }

    public void showAdOrGoTop() {
        if (adService == null) {
            QuizDialogs.startStudyActivity(activity);
        }
        else if (adService.isReady()) {
            GR.i().stopAllMusic();

            adService.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The listener is detached before navigating, so this one-shot handler does
                    // not stay on the service.
                    adService.setAdListener(null);
                    QuizDialogs.startStudyActivity(activity);
                }

                @Override
                public void onAdOpened() {
                    activity.showBlackScreen();
                }});
            adService.show();
        }
        else {
            // An ad that has not finished loading is skipped rather than waited for.
            QuizDialogs.startStudyActivity(activity);
        }
    }
}
