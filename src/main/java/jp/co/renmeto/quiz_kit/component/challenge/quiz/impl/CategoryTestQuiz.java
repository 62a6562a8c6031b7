/*
 * A test quiz over a single category, which serves both as its study object and as its category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class CategoryTestQuiz extends TestQuiz {

    public CategoryTestQuiz(QuizCategory category, Context context) {
        super(category, category, context);
    }
}
