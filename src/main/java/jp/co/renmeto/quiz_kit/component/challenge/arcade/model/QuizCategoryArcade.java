/*
 * Stores arcade progress for one category as the number of answers, the number of correct answers
 * and the elapsed time. updateScore copies these values from a ChallengeStatus and returns a
 * result, and ArcadeChallenge reads them back when it is built. The score getters turn the stored
 * counts into display strings, and reset sets all three counts to zero.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.model;

import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

public class QuizCategoryArcade extends QuizCategoryParam implements Serializable {
    private static final long serialVersionUID = -3235352819325251758L;
    int mUserChoicesCount;
    int mMaruQuestionsCount;
    long mPassedTime;

    public int getBatsuQuestionsCount() {
        // Wrong answers are not stored; they are derived as answers given minus correct answers.
        return mUserChoicesCount - mMaruQuestionsCount;
    }

    public int getMaruQuestionsCount() {
        return mMaruQuestionsCount;
    }

    public long getPassedTime() {
        return mPassedTime;
    }

    public int getUserChoicesCount() {
        return mUserChoicesCount;
    }

    public boolean isClear() {
        // Cleared when the number of answers equals the category's question count.
        return getQuizCategory().getQuestionsCount() == mUserChoicesCount;
    }

    @Override
    public void reset() {
        mUserChoicesCount = 0;
        mMaruQuestionsCount = 0;
        mPassedTime = 0;
    }

    public void setParamForDebug() {
        // With 20 questions this gives 19 answers and 17 correct ones, leaving one question and
        // two wrong answers.
        mUserChoicesCount = getQuizCategory().getQuestionsCount() - 1;
        mMaruQuestionsCount = getQuizCategory().getQuestionsCount() - 3;
        mPassedTime = 100;
    }

    public ChallengeResult updateScore(ChallengeStatus status) {
        ChallengeResult result = new ChallengeResult();
        mUserChoicesCount = status.userChoicesCount;
        mMaruQuestionsCount = status.maruCount;
        mPassedTime = status.time;
        // Reaching the end gives level 5 and anything less gives 0; statusChanged is set to true
        // on every call.
        result.level = isClear()? 5: 0;
        result.statusChanged = true;
        return result;
    }

    @Override
    public int getClearedQuestionsCount() {
        return mUserChoicesCount;
    }

    @Override
    public int getChallengedQuestionsCount() {
        return mUserChoicesCount;
    }

    @Override
    public int getQuestionsCount() {
        return getQuizCategory().getQuestionsCount();
    }

    @Override
    public int getRecordLevel() {
        // The record level is 3 when cleared and 0 otherwise.
        return isClear() ? 3: 0;
    }

    @Override
    public int getNameResID() {
        return R.string.qk_arcade_challenge;
    }

    @Override
    public Class<? extends ChallengeActivity> getChallengeActivityClass() {
        return ArcadeChallengeActivity.class;
    }

    @Override
    public int getScoreLabelNameResID() {
        return R.string.qk_challenge_arcade_status;
    }

    @Override
    public int getScoreTitleLabelNameResID() {
        return R.string.qk_pass;
    }

    @Override
    public String getScoreTitleValueString() {
        // Shows the wrong-answer count, or "-" before any answer has been saved.
        return mUserChoicesCount == 0? "-": String.valueOf(getBatsuQuestionsCount());
    }

    @Override
    public String getScoreValueString() {
        // For example, "12/40" after 12 of 40 questions.
        return mUserChoicesCount == 0? "-": String.format(Locale.JAPAN, "%d/%d", mUserChoicesCount, getQuestionsCount());
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

}
