/*
 * Shows the question index text once a challenge service is set, built from the index string of
 * the app type. If the current question has a hint or an extra description, both are added as a
 * smaller grey line in HTML; otherwise only the plain index text is shown.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.challenge.button.LayoutQuestionInputButton;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class ShurikenQuestionIndexButton extends LayoutQuestionInputButton implements ChallengeCallback {

	public ShurikenQuestionIndexButton(ChallengeActivity activity, int layoutID, int challengeViewId) {
		super(activity, layoutID, challengeViewId);
	}

	@Override
	public void onServiceSet(ChallengeService service) {
		String questionIndexString = QuizAppState.getInstance().getApplicationInformation().getAppType()
				.getChallengeQuestionIndexString(getRootView().getContext(), service);
		Question currentQuestion = service.getChallenge().getCurrentQuestion();
		if (AppKitHelper.isNotEmpty(currentQuestion.getHintDescription())
				|| AppKitHelper.isNotEmpty(currentQuestion.getExtraDescription())) {
			// Index on the first line, then the hint and the extra description run together with
			// no separator in small grey text below.
			String html = String.format("%s<br /><small><font color=#6d6d6d>%s%s</font></small>", questionIndexString, currentQuestion.getHintDescription(), currentQuestion.getExtraDescription());
			getIndexView().setText(AppKitHelper.HtmlUtils.fromHtml(html));
		} else {
			getIndexView().setText(questionIndexString);
		}
	}
}
