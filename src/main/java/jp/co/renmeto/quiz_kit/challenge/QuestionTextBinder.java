/*
 * Fills a text view with the current question's index label, taken from the app type. When the
 * question's extra description is non-empty, it is added as a small grey second line.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class QuestionTextBinder {

    public static final void bindQuestionText(TextView textView, ChallengeService service) {
        String indexText = QuizAppState.getInstance().getApplicationInformation().getAppType().getChallengeQuestionIndexString(
                textView.getContext(),
                service);

        Question question = service.getChallenge().getCurrentQuestion();

        if (AppKitHelper.isNotEmpty(question.getExtraDescription())) {
            DisplayConfig.setHtmlText(textView, String.format("%s\n<small><font color='grey'>%s</font></small>",
                    indexText, question.getExtraDescription()));
        }
        else {
            // Without a description, plain setText is used, so the index text is shown as is
            // rather than parsed as HTML.
            textView.setText(indexText);
        }
    }
}
