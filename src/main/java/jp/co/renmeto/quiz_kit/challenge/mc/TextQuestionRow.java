/*
 * Builds list cells for text questions using a layout supplied by the caller. initCell finds the
 * description view, the answer view and an optional sound button, and applies the challenge
 * typeface when one is configured. bindCell then fills the two text views with the question's
 * description and answer as HTML and passes the question's sound path to the button.
 */
package jp.co.renmeto.quiz_kit.challenge.mc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellHolder;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class TextQuestionRow extends QuestionCellFactory {

    /**
     * This layout must contain the description and answer ids that initCell looks up.
     */
    int layoutId;

    public TextQuestionRow(LayoutInflater inflater, int layoutId) {
        super(inflater);
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutResId() {
        return layoutId;
    }

    @Override
    protected void bindCell(Activity activity, ChallengeService service, AnswerStrategy answerStrategy, UserChoice choice, QuestionCellHolder holder) {
        Question q = choice.getQuestion();
        // The holder must come from createCellHolder for this cast to succeed.
        MCQuestionCellHolder h = (MCQuestionCellHolder) holder;
        QuizUtils.DisplayConfig.setHtmlText(h.descriptionText, q.getDescription());
        QuizUtils.DisplayConfig.setHtmlText(h.answerText, q.getAnswer());
        // The sound button is optional in the layout, so it is set only when initCell found one.
        if (h.soundButton != null)
            h.soundButton.setSoundPath(q.getSoundPath());
    }

    @Override
    protected void initCell(ViewGroup root, QuestionCellHolder holder) {
        MCQuestionCellHolder h = (MCQuestionCellHolder) holder;
        h.descriptionText = (TextView) root.findViewById(R.id.qk_question_cell_description);
        h.answerText = (TextView) root.findViewById(R.id.qk_question_cell_answer);
        // Without a configured typeface, the fonts from the layout are kept.
        if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            h.descriptionText.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
            h.answerText.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
        // This stays null when the layout has no play-sound view, which bindCell checks.
        h.soundButton = (PlaySoundButton) root.findViewById(R.id.qk_question_cell_play_sound);
    }

    @Override
    public QuestionCellHolder createCellHolder() {
        return new MCQuestionCellHolder();
    }
}
