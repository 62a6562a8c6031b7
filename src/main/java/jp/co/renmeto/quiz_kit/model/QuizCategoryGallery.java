/*
 * Provides a category's gallery entry, enabled by the category's CSV flag. It takes the category's
 * serial ID and description once at construction, passes score, max score and random questions
 * through to the category, and reports zero question counts.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class QuizCategoryGallery extends StudyObject {

	private QuizCategory mQuizCategory;
	private boolean mEnabled;

	public QuizCategoryGallery(QuizCategory quizCategory, boolean enabled) {
		mQuizCategory = quizCategory;
		mEnabled = enabled;
		// The values are copied here, not read live, so later changes on the category do not reach
		// the gallery.
		setSerialID(quizCategory.getSerialID());
		setName(quizCategory.getDescription());
		setImageResID(R.drawable.qk_challenge_list_gallery);
	}

	public boolean enabled() {
		return mEnabled;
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
	public Question getQuestionAtRandom() {
		return mQuizCategory.getQuestionAtRandom();
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	@Override
	public int getScore() {
		return mQuizCategory.getScore();
	}

	@Override
	public void reset() {}

}
