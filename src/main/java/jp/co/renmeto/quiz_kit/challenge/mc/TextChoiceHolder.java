/*
 * A choice holder backed by a TextView. It applies the app's challenge typeface when one is
 * configured, shows a choice's description as HTML text, and clears the text for maru-batsu
 * questions.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class TextChoiceHolder extends ChoiceHolder<View> {
    TextView textView;

    public TextChoiceHolder(View view) {
        super(view);
        if (view != null) {
            // The view must be a TextView; any other view type throws ClassCastException.
            textView = (TextView) view;
            if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
                textView.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
            }
        }
    }

    @Override
    public void reset() {
    }

    @Override
    protected void bindChoice(MCUserChoice choice) {
        if (choice.getQuestion().isMarubatu()) {
            textView.setText(null);
        } else {
            QuizUtils.DisplayConfig.setHtmlText(textView, choice.getDescription());
        }
    }

}
