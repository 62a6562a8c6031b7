/*
 * Adapts a QuizChallenge to the ChallengeService interface. It supplies string resource IDs and
 * HTML snippets for the result, pause and title screens, reading scores from the challenge's
 * result. It also persists the quiz model. save writes once and then again only when a question's
 * bookmark flag has changed: after each write it snapshots the flags, and a later save compares
 * against that snapshot.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.service;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class QuizChallengeService implements ChallengeService {
    /**
     * Set by save. It is cleared again only when bookmarks differ from the last snapshot.
     */
    boolean saved = false;
    private QuizChallenge challenge;
    /**
     * One bookmark flag per user choice, indexed like challenge.getUserChoices(), taken at the
     * last save; null before the first save.
     */
    private boolean[] bookmarkStates;

    public QuizChallengeService(QuizChallenge challenge) {
        this.challenge = challenge;
    }

    public QuizChallenge getQuizChallenge() {
        return challenge;
    }

    public Quiz getQuiz() {
        return challenge.getQuiz();
    }

    @Override
    public int getCannotChallengeMessageResID() {
        return challenge.getQuiz().cannotChallengeMessage();
    }

    @Override
    public int getChallengeResultTitleResID() {
        return R.string.qk_result;
    }

    @Override
    public int getChallengeResultImageResID() {
        return QuizAppState.getInstance().getStyle().challengeResultImageResourceID(challenge);
    }

    @Override
    public String getScoreHTML(Context context) {
        // When the app type scores in points, the score is followed by the point label. It is
        // shown as a kanji number under the kanji style, otherwise as a decimal, e.g. score 80
        // gives "80" plus the label. Otherwise the result is the correct count over the answer
        // count, e.g. "7 / 10".
        return QuizAppState.getInstance().getApplicationInformation().getAppType().isQuizChallengeScorePoint() ?
                QuizAppState.getInstance().getStyle().isKanjiStyle() ? String.format("%s%s",
                        QuizUtils.toKanjiNumber(challenge.getResult().score),
                        context.getString(R.string.qk_point))
                        : String.format(Locale.JAPAN, "%d%s", challenge.getResult().score,
                        context.getString(R.string.qk_point)) :
                String.format(Locale.JAPAN, "%d / %d", challenge.getResult().maruCount, challenge.getAnswerCount());
    }

    @Override
    public String getSubScoreHTML(Context context) {
        // An optional small red "record updated" prefix appears only when isNewRecordTime is set.
        // Then come the full-marks and record labels, and the record time turned from milliseconds
        // into seconds with one decimal in red. For example, recordTime 12345 shows as 12.3.
        return String.format(
                Locale.JAPAN,
                "%s%s%s <font color=#FF0000>%.1f</font> %s",
                challenge.getResult().isNewRecordTime ? String.format(Locale.JAPAN,
                        "<font color=#FF0000><small>%s</small></font> ",
                        context.getString(R.string.qk_record_updated))
                        : "", context.getString(R.string.qk_manten),
                        context.getString(R.string.qk_record),
                        (double) challenge.getResult().recordTime / 1000, context.getString(R.string.qk_seconds));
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
        return challenge.getQuiz().getName();
    }

    @Override
    public boolean hasNextButtonOnNavigationBar() {
        return challenge.getQuiz().hasNextButton();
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
        // Only a cleared challenge with a positive challenge time gets the record-time sub-score.
        return challenge.getResult().isClear && challenge.getChallengeTime() > 0;
    }

    /**
     * 現在のブックマーク情報を保持する．
     */
    private void snapshotBookmarkStates() {
        // The array length follows the number of user choices at the moment of saving.
        bookmarkStates = new boolean[challenge.getUserChoices().size()];

        for (int i = 0; i < bookmarkStates.length; i++) {
            bookmarkStates[i] =
                    challenge.getUserChoices().get(i).getQuestion().isBookmarked();
        }
    }

    /**
     * @return ブックマークが変更されていたら, true.
     */
    private boolean isBookmarkChanged() {

        if (bookmarkStates != null) {
            // Compares index by index, so the user-choice list must still hold at least as many
            // entries as were snapshotted, or get(i) throws.
            for (int i = 0; i < bookmarkStates.length; i++) {
                if (bookmarkStates[i] !=
                        challenge.getUserChoices().get(i).getQuestion().isBookmarked()) {
                    return true;
                }
            }
            return false;
        }

        // Before the first snapshot nothing counts as changed, so the first save is driven by the
        // saved flag alone.
        return false;
    }

    @Override
    public Challenge getChallenge() {
        return challenge;
    }

    @Override
    public void submitScoreToGameCenter() {
    }

    @Override
    public void save(Context context) {
        // Clearing saved forces a fresh write when a bookmark was toggled after the last save.
        if (isBookmarkChanged() == true) {
            saved = false;
        }

        if (saved == false) {
            saved = true;
            // The snapshot records the bookmark state this write persists, so the next save
            // compares against it.
            snapshotBookmarkStates();
            QuizAppState.getInstance().getModel().saveQuiz();
        }
    }
}
