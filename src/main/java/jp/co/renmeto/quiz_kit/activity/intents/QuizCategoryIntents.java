/*
 * Stores a quiz category's serial ID in an intent and resolves it by indexing the model's category
 * list; GalleryIntents writes this same key.
 */
package jp.co.renmeto.quiz_kit.activity.intents;

import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class QuizCategoryIntents {

	public static Intent putQuizCategory(Intent intent, QuizCategory quizCategory) {
		intent.putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.getSerialID());
		return intent;
	}

	public static QuizCategory getQuizCategory(Intent intent) {
		// A missing extra defaults to 0, so this returns the first category rather than failing.
		return QuizAppState.getInstance().getModel().getQuizCategories().get(intent.getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 0));
	}
}
