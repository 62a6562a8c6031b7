/*
 * Adapts a SurvivalChallenge to ChallengeService for the result, pause and title screens. Each
 * score call builds a fresh SurvivalRanking from the challenge status. The main score is the point
 * total with a unit label shrunk by nested small tags. The sub-score is the correct-answer count,
 * formatted through a string resource, followed by the ranking name in red. save writes the quiz
 * category parameters at most once per instance.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.challenge;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class SurvivalChallengeService implements ChallengeService {
    boolean saved = false;
    SurvivalChallenge challenge;

    public SurvivalChallengeService(SurvivalChallenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public int getCannotChallengeMessageResID() {
        // -1 stands in place of a resource ID here and for the result image.
        return -1;
    }

    @Override
    public int getChallengeResultTitleResID() {
        return R.string.qk_challenge_survival_wrong_questions;
    }

    @Override
    public int getChallengeResultImageResID() {
        return -1;
    }

    @Override
    public String getScoreHTML(Context context) {
        SurvivalRanking r = new SurvivalRanking(challenge.getStatus());

        return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>",
                r.getPoint(),
                context.getString(R.string.qk_challenge_survival_point));
    }

    @Override
    public String getSubScoreHTML(Context context) {
        SurvivalRanking r = new SurvivalRanking(challenge.getStatus());

        // The resource string must accept one integer argument, such as a %d, or String.format
        // throws.
        String s = String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), r.getMaruCount());

        return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>", s, r.getName());
    }

    @Override
    public int getPauseTitleResID() {
        return R.string.qk_challenge_pause;
    }

    @Override
    public int getPauseActionResID() {
        return R.string.qk_challenge_give_up;
    }

    @Override
    public int getPauseMessageResID() {
        return R.string.qk_challenge_give_up_message;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.qk_survival_challenge);
    }

    @Override
    public boolean hasNextButtonOnNavigationBar() {
        return false;
    }

    @Override
    public boolean hasRetryButton() {
        return true;
    }

    @Override
    public boolean hasNextButtonOnActionView() {
        return false;
    }

    @Override
    public boolean hasSubScore() {
        // Always true because this sub-score does not depend on a clear.
        return true;
    }

    @Override
    public Challenge getChallenge() {
        return challenge;
    }

    @Override
    public void submitScoreToGameCenter() {
    }

    @Override
    public void save(Context context) throws IOException {
        // The flag is set before the write, so if saveQuizCategoryParams throws IOException, later
        // calls do not retry.
        if (saved == false) {
            saved = true;
            challenge.getQuizCategory().saveQuizCategoryParams(context);
        }
    }
}
