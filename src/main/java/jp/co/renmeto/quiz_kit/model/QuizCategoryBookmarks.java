/*
 * Supplies a category's bookmarked questions as a study entry, keeping a cached list that is
 * rebuilt only after a bookmark changes. Score and max score come from the owning category, while
 * challenged and cleared counts are always 0. Display names are format seeds filled with the
 * current bookmark count, and createQuiz hands the list to a bookmarks quiz.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryBookmarks extends StudyObject {

	QuizCategory mQuizCategory;
	String mQuizName;
	String mNameSeed;
	String mShortNameSeed;
	List<Question> mQuestions;
	boolean mUpdated;

	public QuizCategoryBookmarks(QuizCategory quizCategory, Context context) {
		mQuizCategory = quizCategory;
		// Starting as true makes the first getQuestions call build the list.
		mUpdated = true;
		mNameSeed = context.getString(R.string.qk_feature_bookmarks_title);
		mShortNameSeed = context.getString(R.string.qk_feature_bookmarks_title_br);
		mQuizName = context.getString(R.string.qk_feature_bookmarks);
	}

	public Quiz createQuiz() {
		return new QuizCategoryBookmarksQuiz(this, mQuizName);
	}

	@Override
	public int getChallengedQuestionsCount() {
		return 0;
	}

	@Override
	public int getClearedQuestionsCount() {
		return 0;
	}

	@Override
	public String getIntentSerialIDName() {
		return "";
	}

	@Override
	public int getMaxScore() {
		return mQuizCategory.getMaxScore();
	}

	@Override
	public String getName() {
		// The seed string is a format pattern, so a seed holding a count placeholder with 3
		// bookmarks shows 3 in the title.
		return String.format(mNameSeed, getQuestionsCount());
	}

	@Override
	public Question getQuestionAtRandom() {
		return AppKitHelper.randomElement(getQuestions());
	}

	public List<Question> getQuestions() {
		// The list is rebuilt from the category's loaded questions, in their order, only when
		// marked stale. A bookmark changed directly on a Question, without going through
		// setIsBookmarked, is not seen until the list is next marked stale.
		if(mUpdated) {
			mQuestions = new ArrayList<Question>();
			for(Question q : mQuizCategory.getQuestions().getLoadedQuestions()) {
				if(q.isBookmarked()) {
					mQuestions.add(q);
				}
			}
			mUpdated = false;
		}
		return mQuestions;
	}

	@Override
	public int getQuestionsCount() {
		return getQuestions().size();
	}

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	@Override
	public int getScore() {
		return mQuizCategory.getScore();
	}

    @Override
    public String getShortName() {
        return String.format(mShortNameSeed, getQuestionsCount());
    }

    public boolean isUpdated() {
		return mUpdated;
	}

	public void reset() {
	}

	public void setIsBookmarked(Question q, boolean isBookmarked) {
		q.isBookmarked(isBookmarked);
		// Marks the cache stale so the next read rescans the category.
		mUpdated = true;
	}

	public void toggleIsBookmarked(Question q) {
		setIsBookmarked(q, !q.isBookmarked());
	}
}
