/*
 * IDService whose init ignores both arguments and keeps no state.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;

public class NullIDService implements IDService {
	@Override
	public void init(BaseQuizApplication quizApplication, Context context) {
		
	}
}
