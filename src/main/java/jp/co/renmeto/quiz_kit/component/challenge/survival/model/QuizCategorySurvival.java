/*
 * Keeps the survival-mode high-score table for a quiz category and answers the category's score
 * and count queries from it. The table holds SurvivalRanking entries in descending point order:
 * index 0 gives the best score, its ranking name and its record level, and the last index sets the
 * minimum score needed to enter. updateRanking places a finished run's status into the table and
 * reports the slot it took. Question counts and IDs come from getQuizCategory(), and only
 * mRankings goes through the custom serialization hooks.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

public class QuizCategorySurvival extends QuizCategoryParam implements Serializable {
	private static final long serialVersionUID = 4117997461606625652L;

	/**
	 * Five zero-point placeholder entries fill the table, so index 0 and the last index exist
	 * before any run is recorded.
	 */
	public QuizCategorySurvival() {
		for (int i = 0; i < 5; i++) {
			mRankings.add(SurvivalRanking.createInvalidSurvivalRanking());
		}
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		ObjectInputStream.GetField fields = stream.readFields();
		mRankings = AppKitHelper.cast(fields.get("mRankings", null));
	}

	/**
	 * Writes mRankings as a named field so readObject can find it by that name.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		ObjectOutputStream.PutField fields = stream.putFields();
		fields.put("mRankings", mRankings);
		stream.writeFields();
	}

	@Override
	public Class<? extends ChallengeActivity> getChallengeActivityClass() {
		return SurvivalChallengeActivity.class;
	}

	@Override
	public int getChallengedQuestionsCount() {
		return getQuizCategory().getChallengedQuestionsCount();
	}

	@Override
	public int getClearedQuestionsCount() {
		return getQuizCategory().getClearedQuestionsCount();
	}

	/**
	 * For example, prefix "p", application ID A and category ID C give "p.A.survival.point.C".
	 */
	public String getGameCenterID(String prefix) {
		return String.format("%s.%s.survival.point.%s", prefix,
				QuizAppState.getInstance().getApplicationInformation().getID(), getQuizCategory().getID());
	}

	@Override
	public String getIntentSerialIDName() {
		return "";
	}

	/**
	 * The last entry is the lowest because the list is kept in descending order; an empty list
	 * gives 0, so any positive score passes the entry test.
	 */
	public long getMinRankingPoint() {
		if (mRankings.size() == 0) {
			return 0;
		}
		SurvivalRanking minRanking = mRankings.get(mRankings.size() - 1);
		return minRanking.getPoint();
	}

	@Override
	public int getNameResID() {
		return R.string.qk_survival_challenge;
	}

	@Override
	public int getQuestionsCount() {
		return getQuizCategory().getQuestionsCount();
	}

	public List<SurvivalRanking> getRankings() {
		return mRankings;
	}

	@Override
	public int getRecordLevel() {
		return mRankings.get(0).getRecordLevel();
	}

	@Override
	public int getScoreLabelNameResID() {
		return R.string.qk_high_score;
	}

	@Override
	public int getScoreTitleLabelNameResID() {
		return R.string.qk_challenge_survival_title;
	}

	@Override
	public String getScoreTitleValueString() {
		return mRankings.get(0).getName();
	}

	@Override
	public String getScoreValueString() {
		return mRankings.get(0).getPointString();
	}

	@Override
	public void reset() {
	}

	/**
	 * Returns index -1 and level 0 without touching the list for a zero score or a score below the
	 * last entry. Otherwise the slot is the first index whose point the score meets or beats. For
	 * example, with points 500, 400, 300, 200 and 100, a score of 350 gets index 2.
	 */
	public ChallengeResult updateRanking(ChallengeStatus status) {
		ChallengeResult result = new ChallengeResult();

		result.newRankingIndex = -1;
		result.level = 0;
		result.score = status.point;
		if (status.point == 0 || getMinRankingPoint() > status.point) {
			return result;
		}
		for (int index = 0; index < mRankings.size(); index++) {
			if (status.point >= mRankings.get(index).getPoint()) {
				result.newRankingIndex = index;
				break;
			}
		}
		// Adding before sorting and removing the last afterwards keeps the list size constant,
		// e.g. five entries stay five. Added first, so the stable sort keeps it ahead of a tie.
		mRankings.add(0, new SurvivalRanking(status));
		// Sorts by descending mPoint; equal points compare as 0, so their existing order is
		// preserved.
		Collections.sort(mRankings, new Comparator<SurvivalRanking>() {
			@Override
			public int compare(SurvivalRanking lhs, SurvivalRanking rhs) {
				if (lhs.mPoint > rhs.mPoint) {
					return -1;
				}
				else if (lhs.mPoint == rhs.mPoint) {
					return 0;
				}
				else {
					return 1;
				}
			}
		});
		// Drops the lowest entry, which is the old one when the new score tied the minimum.
		mRankings.remove(mRankings.size() - 1);
		// A run that enters the table sets isClear, the new-record flag and statusChanged, and
		// gets level 5; all other results keep level 0.
		result.isClear = result.newRankingIndex != -1;
		result.level = result.isClear ? 5 : 0;
		result.isNewRecordTime = result.isClear;
		result.statusChanged = result.isClear;
		return result;
	}

	/**
	 * getRankings returns this live list, and updateRanking reorders it in place.
	 */
	List<SurvivalRanking>	mRankings = new ArrayList<>();
}
