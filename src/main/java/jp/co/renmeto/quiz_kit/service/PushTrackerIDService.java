/*
 * An IDService that keeps the application and, only when the push application ID resource is
 * non-empty, initializes the RaltaLix client for production, makes its further setup calls, and
 * registers a receive handler built from the kept application.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import com.raltalix.RaltaLix;
import com.raltalix.model.Environment;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.id_service.R;

public class PushTrackerIDService implements IDService {
	BaseQuizApplication mQuizApplication;

	@Override
	public void init(BaseQuizApplication quizApplication, Context context) {
		// This must be set before initalizeRaltaLix runs, because the receive handler is built
		// from it. Calling initalizeRaltaLix directly, without init, passes it null.
		mQuizApplication = quizApplication;
		this.initalizeRaltaLix(context);
	}

	public void initalizeRaltaLix(Context context) {
		final String applicationID = context.getString(R.string.qk_growth_push_id);

		if (AppKitHelper.isNotEmpty(applicationID)) {
			RaltaLix.getInstance().initialize(
					context,
					applicationID, context.getString(R.string.qk_growth_beat_dev_key),
					Environment.production,
					true);
			RaltaLix.getInstance().a(context.getString(R.string.qk_google_project_id));
			RaltaLix.getInstance().c("Launch");
			RaltaLix.getInstance().b();

			RaltaLix.getInstance().setReceiveHandler(new QuizKitRaltaLixReceiveHandler(mQuizApplication));
		}
	}
}
