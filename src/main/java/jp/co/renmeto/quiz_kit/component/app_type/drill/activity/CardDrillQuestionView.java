/*
 * Presents a two-button card question inside the challenge screen, one button answering MARU and
 * the other BATSU. A tap disables both buttons, reveals the answer, plays a sound and passes a
 * UserChoice to the host activity; onAfterQuestion turns the buttons back on for the next
 * question. getListener returns the panel itself, so onServiceSet refreshes the question-index
 * label from the app type whenever a service is set.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeCallback;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class CardDrillQuestionView extends ChallengePanel implements ChallengeCallback {

  /**
   * Field initializers run after the super constructor returns, so these lookups search the root
   * view it has already set up, and the constructor body can then attach listeners to the buttons.
   */
  private TextView questionIndexView = (TextView) getRootView().findViewById(R.id.qk_challenge_question_index);
  private Button choiceOneButton = (Button) getRootView().findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button);
  private Button choiceZeroButton = (Button) getRootView().findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button);
  
  public CardDrillQuestionView(ChallengeActivity host, int layoutId, int questionViewId, int blackoutViewId)
  {
    super(host, layoutId, questionViewId, blackoutViewId);
    choiceOneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer(AnswerKind.MARU);
      }
    });

    choiceZeroButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        answer(AnswerKind.BATSU);
      }
    });
  }

  public void answer(AnswerKind answer){
    // Disabling both buttons first keeps a quick second tap from reporting another answer before
    // onAfterQuestion enables them again.
    setChoicesEnabled(false);
    setShowAnswer(true);

    GR.i().getOGGSoundPlayer().play(R.raw.qk_card_challenge_okng_button_input);
    getHost().onUserAnswer(new UserChoice(getQuestion(), answer, ""));
  }

  @Override
  public void onServiceSet(ChallengeService service)
  {
    questionIndexView.setText(QuizAppState.getInstance().getApplicationInformation().getAppType().getChallengeQuestionIndexString(getRootView().getContext(), service));
  }

  @Override
  public void onChoiceSelected(ChallengeService service, UserChoice choice)
  {
  }
  
  public void setChoicesEnabled(boolean enabled){
    choiceOneButton.setEnabled(enabled);
    choiceZeroButton.setEnabled(enabled);
  }

  @Override
  public ChallengeCallback getListener() {
    return this;
  }

  @Override
  public void onAfterQuestion(Question question)
  {
    setChoicesEnabled(true);
    super.onAfterQuestion(question);
  }

  @Override
  public Bitmap captureShareImage()
  {
    return null;
  }
}
