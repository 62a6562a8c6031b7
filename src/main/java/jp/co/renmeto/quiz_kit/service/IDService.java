/*
 * Contract for a service set up with the application and a context.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;

public interface IDService {
	void init(BaseQuizApplication quizApplication, Context context);
}
