/*
 * Holds one survival ranking row: the correct-answer count, the answer count and the points. It
 * derives a ranking level and a record level from the points. Both derived values are transient,
 * so commonInit recomputes them after construction and again after deserialization. The level
 * selects a name from the application's ranking names.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;

public class SurvivalRanking implements Serializable {
	private static final long serialVersionUID = 7848949914693477280L;

	/**
	 * Copies only maruCount, userChoicesCount and point out of the finished status.
	 */
	public SurvivalRanking(ChallengeStatus status) {
		this(status.maruCount, status.userChoicesCount, status.point);
	}

	public SurvivalRanking(int maruCount, int userChoicesCount, long point) {
		mMaruCount = maruCount;
		mUserChoicesCount = userChoicesCount;
		mPoint = point;
		commonInit();
	}

	/**
	 * Zero points makes the entry invalid, and it displays "-" for both name and points.
	 */
	public static SurvivalRanking createInvalidSurvivalRanking() {
		return new SurvivalRanking(0, 0, 0);
	}

	/**
	 * Level and record level are not stored, so they are rebuilt from the restored mPoint.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		commonInit();
	}

	/**
	 * Zero points gives level 0. Otherwise the level is 1 plus the number of thresholds the score
	 * meets. For example, 300000 passes 100000 and 250000 but not 500000, giving level 3; any
	 * score of 6500000 or more gives 12.
	 */
	private void setLevelOnInit() {
		mLevel = 0;
		if (mPoint == 0) {
			return;
		}
		int index;
		for (index = 0; index < POINT_INDEXES.length; index++) {
			if (mPoint < POINT_INDEXES[index]) {
				break;
			}
		}
		mLevel = index + 1;
	}

	/**
	 * For example, 50000 points falls in the second band and gets record level 1.
	 */
	private void setRecordLevelOnInit() {
		if (mPoint < 30000) {
			mRecordLevel = 0;
		}
		else if (mPoint < 100000) {
			mRecordLevel = 1;
		}
		else if (mPoint < 1000000) {
			mRecordLevel = 2;
		}
		else {
			mRecordLevel = 3;
		}
	}

	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
	}

	public int getLevel() {
		return mLevel;
	}

	public int getMaruCount() {
		return mMaruCount;
	}

	public String getName() {
		// Level 1 maps to index 0 of the ranking names.
		return mLevel == 0 ? "-" : QuizAppState.getInstance().getApplicationInformation().getRankingNames()[mLevel - 1];
	}

	public long getPoint() {
		return mPoint;
	}

	public String getPointString() {
		// Plain %d output with no digit grouping; zero shows as "-".
		return mPoint == 0 ? "-" : String.format(Locale.JAPAN, "%d", mPoint);
	}

	public int getRecordLevel() {
		return mRecordLevel;
	}

	public int getUserChoicesCount() {
		return mUserChoicesCount;
	}

	public boolean isValid() {
		return mPoint > 0;
	}

	private void commonInit() {
		setLevelOnInit();
		setRecordLevelOnInit();
	}

	/**
	 * Derived from mPoint and excluded from serialization.
	 */
	transient int	mLevel;
	int				mMaruCount;
	transient int	mRecordLevel;
	long			mPoint;
	int				mUserChoicesCount;

	/**
	 * Eleven ascending point thresholds that separate levels 1 through 12.
	 */
	static final long[] POINT_INDEXES = new long[] { 100000, 250000, 500000, 800000, 1100000, 1500000, 2300000, 3000000,
			4000000, 5500000, 6500000 };
}
