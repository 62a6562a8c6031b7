/*
 * LocalNotificationService in which init and onApplicationDestroy both do nothing, so it can fill
 * any slot that needs a notification service.
 */
package jp.co.renmeto.quiz_kit.service;

import android.app.Activity;
import android.content.Context;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;

public class NullLocalNotificationService implements LocalNotificationService {
	public NullLocalNotificationService() {
		super();
	}
	
	@Override
	public void init(BaseQuizApplication quizApplication, Context context) {
	}

	@Override
	public void onApplicationDestroy(Activity activity) {
	}
}
