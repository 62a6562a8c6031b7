/*
 * Bundles one survival record and one arcade record, both created empty along with this object,
 * and ties both to the same category.
 */
package jp.co.renmeto.quiz_kit.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;

/**
 * The survival and arcade records of one category, saved as &lt;categoryID&gt;_params.dat.
 */
public class QuizCategoryParams implements Serializable {

	/**
	 * A fixed serialization version keeps saved data files readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private QuizCategorySurvival mSurvival = new QuizCategorySurvival();
	private QuizCategoryArcade mArcade = new QuizCategoryArcade();

	public QuizCategoryParams() {
	}

	/**
	 * Both records receive the same category, so neither is left pointing at a different one.
	 */
	public void setQuizCategory(QuizCategory quizCategory) {
		mSurvival.setQuizCategory(quizCategory);
		mArcade.setQuizCategory(quizCategory);
	}

	public QuizCategorySurvival getSurvival() {
		return mSurvival;
	}

	public QuizCategoryArcade getArcade() {
		return mArcade;
	}
}
