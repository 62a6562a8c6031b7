/*
 * Contract for local notifications: set up with the application and a context, then told when an
 * activity is destroyed.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.Activity;
import android.content.Context;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;

public interface LocalNotificationService {
	void init(BaseQuizApplication quizApplication, Context context);

	void onApplicationDestroy(final Activity activity);
}
