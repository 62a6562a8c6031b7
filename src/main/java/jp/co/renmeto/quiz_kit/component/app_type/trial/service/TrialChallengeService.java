/*
 * Trial variant of the quiz challenge service that only changes how results are shown. It gives a
 * score line and a next button on the action view, but no result image, sub score, retry button or
 * navigation-bar next button.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialQuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.service.QuizChallengeService;

public class TrialChallengeService extends QuizChallengeService {

    public TrialChallengeService(TrialQuizChallenge quizChallenge) {
        super(quizChallenge);
    }

    @Override
    public int getChallengeResultImageResID() {
        return -1;
    }

    @Override
    public String getScoreHTML(Context context) {
        // Locale.JAPAN fixes the number formatting regardless of the device locale; a score of 80
        // with 8 correct answers gives "80点獲得（8問正解）".
        return String.format(Locale.JAPAN, "%d点獲得（%d問正解）", getQuizChallenge().getScore(), getChallenge().getStatus().maruCount);
    }

    @Override
    public String getSubScoreHTML(Context context) {
        return "";
    }

    @Override
    public boolean hasNextButtonOnActionView() {
        return true;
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

}
