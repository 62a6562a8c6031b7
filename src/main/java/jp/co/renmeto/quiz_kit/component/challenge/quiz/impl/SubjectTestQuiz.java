/*
 * A test quiz that draws from a whole subject and uses the subject's first category as its
 * category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.impl;

import android.content.Context;

import jp.co.renmeto.quiz_kit.model.Subject;

public class SubjectTestQuiz extends TestQuiz {
    public SubjectTestQuiz(Subject subject, Context context) {
        super(subject, subject.getFirstQuizCategory(), context);
    }
}
