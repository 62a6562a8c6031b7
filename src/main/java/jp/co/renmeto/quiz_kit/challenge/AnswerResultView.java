/*
 * Shows the result of one answered question inside a placeholder view, which is hidden when there
 * is nothing to show. The result is text produced by the injected AnswerStrategy plus the
 * question's answer image. Text styling comes once, at construction, from the app-wide challenge
 * typeface.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class AnswerResultView
	extends QuestionContentHolder
	implements ChallengeViewHolder {

	AnswerStrategy answerFormatter;
	View placeholderView;
	
	public AnswerResultView(ViewGroup root, int placeHolderViewId, int textViewId, int imageViewId, AnswerStrategy answerFormatter) {
		super(root, textViewId, imageViewId);
		this.placeholderView = root.findViewById(placeHolderViewId);
		this.answerFormatter = answerFormatter;

		// tune up
		getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, QuizUtils.DisplayConfig.dpToPxWidth((int) getTextView().getTextSize()));
		getTextView().setMovementMethod(ScrollingMovementMethod.getInstance());
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			getTextView().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}
	
	@Override
	public View getView() {
		return super.getRoot();
	}
	
	@Override
	public void bind(Challenge challenge, UserChoice userChoice) {
		Question question = userChoice.getQuestion();
		
		String resultText = this.answerFormatter.formatResult(getRoot().getContext(), userChoice);
		// A missing question yields an empty image path, which the checks below treat as no image.
		String resultImagePath = (question != null) ? question.getAnswerImagePath() : "";
		
		// Scrolls the text back to the top, since the view is reused and a long earlier result may
		// have left it scrolled.
		getTextView().scrollTo(0, 0);
		
		super.bindContent(resultText, resultImagePath);
		
		boolean noContent = !AppKitHelper.isNotEmpty(resultText) && !AppKitHelper.isNotEmpty(resultImagePath);
		if (noContent) {
			// INVISIBLE rather than GONE keeps the placeholder's space in the layout.
			this.placeholderView.setVisibility(View.INVISIBLE);
		} else {
			this.placeholderView.setVisibility(View.VISIBLE);
			if (AppKitHelper.isNotEmpty(resultText) && AppKitHelper.isNotEmpty(resultImagePath)) {
				getTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			} else {
				getTextView().setGravity(Gravity.LEFT | Gravity.TOP);
			}
		}
	}

	@Override
	public void reset() {
		// no operation
	}

}
