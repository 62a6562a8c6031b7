/*
 * Abstract base for one challenge-mode entry of a category. Subclasses supply the activity class,
 * label resources, value strings and a record level. The base turns the record level into an icon
 * and passes score, style and random questions through to the category. setQuizCategory must be
 * called before any of those methods, or they fail on a null category.
 */
package jp.co.renmeto.quiz_kit.model;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public abstract class QuizCategoryParam extends StudyObject {

	QuizCategory mQuizCategory;

	public abstract Class<? extends ChallengeActivity> getChallengeActivityClass();

	public int getImageResID() {
		// The record level picks the icon: 3 or more gives master, 2 gives perfect, 1 gives good,
		// and 0 or a negative value gives the plain quiz icon; for example, level 5 shows master.
		int recordLevel = getRecordLevel();
		if(recordLevel >= 3) {
			return R.drawable.qk_practice_challenge_list_master;
		} else if(recordLevel == 2) {
			return R.drawable.qk_practice_challenge_list_perfect;
		} else if(recordLevel == 1) {
			return R.drawable.qk_practice_challenge_list_good;
		}
		return R.drawable.qk_practice_challenge_list_quiz;
	};

	@Override
	public int getMaxScore() {
		return mQuizCategory.getMaxScore();
	}

	public abstract int getNameResID();

	@Override
	public QKStyle getQKStyle() {
		return mQuizCategory.getQKStyle();
	}

	@Override
	public Question getQuestionAtRandom() {
		return mQuizCategory.getQuestions().getAtRandom();
	}

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	public abstract int getRecordLevel();

	@Override
	public int getScore() {
		return mQuizCategory.getScore();
	}

	public abstract int getScoreLabelNameResID();

	public abstract int getScoreTitleLabelNameResID();

	public abstract String getScoreTitleValueString();

	public abstract String getScoreValueString();

	public void setQuizCategory(QuizCategory quizCategory) {
		this.mQuizCategory = quizCategory;
	}

}
