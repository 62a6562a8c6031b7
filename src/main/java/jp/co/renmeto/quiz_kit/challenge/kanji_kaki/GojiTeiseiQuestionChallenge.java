/*
 * Runs an error-correction question in which the player taps the character in the sentence that
 * needs correcting. A wrong tap is reported to the host at once as a BATSU choice. A correct tap
 * only hides the blackout view, which onAfterQuestion shows again for every question. As the
 * ChallengeCallback, this object also refreshes the question index label whenever a service is
 * set.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.tegaki.R;

public class GojiTeiseiQuestionChallenge extends KanjiKakiInputBase implements ChallengeCallback {

    private View blackout;
    private TextView indexText;

    public GojiTeiseiQuestionChallenge(ChallengeActivity challengeActivity) {
        super(challengeActivity,
                R.layout.qk_challenge_goji_teisei_question_content,
                R.id.qk_challenge_question_description,
                R.id.qk_challenge_question_user_input,
                R.id.qk_challenge_question_description
                );

        indexText = (TextView) this.getRootView().findViewById(R.id.qk_challenge_question_index);
        if(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            indexText.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }
        this.blackout = this.getRootView().findViewById(R.id.qk_challenge_question_blackout);
        // The blackout gets no click handling of its own and is only shown or hidden by this
        // class.
        this.blackout.setClickable(false);
        this.blackout.setOnClickListener(null);
        // Gives the anonymous listener below a way to reach this object's host.
        final GojiTeiseiQuestionChallenge outer = this;
        GojiTeiseiQuestionDescriptionView challengeDescriptionView =
                (GojiTeiseiQuestionDescriptionView) this.getChallengeView();

        challengeDescriptionView.setOnCharacterSelectedListener(
                new GojiTeiseiQuestionDescriptionView.OnCharacterSelectedListener() {

            @Override
            public void onCharacterSelected(Question question, AnswerKind kind, String userInput) {
                // A correct pick uncovers the area under the blackout and reports nothing yet. A
                // wrong pick is reported as BATSU, with the tapped character as the user input.
                if (kind == AnswerKind.MARU) {
                    blackout.setVisibility(View.GONE);
                }
                else {
                    UserChoice choice = new UserChoice(question, AnswerKind.BATSU, userInput);
                    outer.getHost().onUserAnswer(choice);
                }
            }
        });
    }

    /**
     * The index text is formatted by the app type for the current service.
     */
    @Override
    public void onServiceSet(ChallengeService service) {
        Context context = this.getRootView().getContext();
        String indexStr = QuizAppState.getInstance().getApplicationInformation().getAppType().getChallengeQuestionIndexString(
                context, service);
        indexText.setText(indexStr);
    }

    /**
     * Does nothing for this challenge type.
     */
    @Override
    public void onChoiceSelected(ChallengeService service, UserChoice choice) {
    }

    /**
     * The blackout is shown after the base class's per-question step, so every new question starts
     * covered until the correct character is tapped.
     */
    @Override
    protected void onAfterQuestion(Question question) {
        super.onAfterQuestion(question);
        this.blackout.setVisibility(View.VISIBLE);
    }

    /**
     * Registers this object as its own ChallengeCallback.
     */
    @Override
    public ChallengeCallback getListener() {
        return this;
    }
}
