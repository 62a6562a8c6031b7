/*
 * Configures a card-drill challenge that shows one card, plays only the Maru sound, and moves on
 * through an explicit answer button. The result effect is a QuestionResultView forced into the
 * correct state, with its icon pinned to the top-right corner, and answers use
 * OptionalDescriptionAnswerStrategy.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.AnswerButtonItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeButton;
import jp.co.renmeto.quiz_kit.challenge.ChallengeItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengePanel;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultView;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.answer.OptionalDescriptionAnswerStrategy;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.CardDrillQuestionView;

public class CardDrillQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
   @Override
   public boolean isQuestionEffectViewShowOnlyMaru() {
      return false;
   }

   @Override
   public ChallengePanel buildQuestionContentViewHolder(ChallengeActivity activity) {
      // The final -1 differs from the 0 passed by ImageSearchableQuestionChallengeActivityBuilder
      // for the same layout; it is passed through to CardDrillQuestionView unchanged.
      return new CardDrillQuestionView(activity, R.layout.qk_challenge_card_drill_question_content,
              R.id.qk_challenge_question_description, -1);
   }

	@Override
	public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity challengeActivity) {
		// The parent passes isQuestionEffectViewShowOnlyMaru(), which is false here, so the player
		// is first built with Maru-only off and then switched on below; the effect view and the
		// sound therefore follow different settings.
		ChallengeSoundPlayer challengeSoundPlayer = super.buildChallengeMusicPlayer(challengeActivity);
		challengeSoundPlayer.setMaruOnly(true);
		return challengeSoundPlayer;
	}

	@Override
   protected AnswerStrategy buildQuestionResultContentGenerator(ChallengeActivity challengeActivity) {
      // bookmarksEnabled is called on this builder, so a subclass override of it changes the flag
      // passed in.
      return new OptionalDescriptionAnswerStrategy(challengeActivity.getChallenge(), bookmarksEnabled(challengeActivity));
   }

   @Override
   public ChallengeItem<?> buildQuestionResultEffectViewHolder(ChallengeActivity activity) {
      // The first argument is false because the effect view is not restricted to Maru here;
      // setCorrect(true) then fixes it in the correct state.
      QuestionResultView questionResultView = new QuestionResultView(activity, false, true, false);
      questionResultView.setCorrect(true);
      ImageView iconView = questionResultView.getResultIcon();
      // The icon is sized as a square of the small button dimension and inset by the small padding
      // from the top and right edges only.
      int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s);
      int padding = activity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.setMargins(0, padding, padding, 0);
      iconView.setLayoutParams(layoutParams);
      return questionResultView;
   }

   @Override
   public ChallengeButton buildQuestionBarButtonItem(ChallengeActivity activity, Button button) {
      // Overrides the parent's timer or app-type button, so even a timed challenge gets an
      // AnswerButtonItem here.
      return new AnswerButtonItem(activity, button);
   }
}
