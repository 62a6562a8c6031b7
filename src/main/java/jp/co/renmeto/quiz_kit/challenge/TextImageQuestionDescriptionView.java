/*
 * Shows a question's text and image along the layout's orientation, plus an optional play-sound
 * button. applyChallenge sizes both views from the question type's resources and adds the button
 * once. setQuestion then fills in text and image for each question, hides empty parts and, when
 * both are empty, centres the button. The button's two layout parameter sets are kept in fields so
 * later questions can swap between them.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class TextImageQuestionDescriptionView extends ChallengeLayout {

	/**
	 * Square, centred parameters for the button when a question has neither text nor image; built
	 * lazily from fullParams.
	 */
	private LinearLayout.LayoutParams centeredParams;
	/**
	 * The button's normal parameters, set when applyChallenge creates the button.
	 */
	private LinearLayout.LayoutParams fullParams;

	TextView textView;
	ImageView imageView;

	public TextImageQuestionDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
				
		// setup text view
		this.textView = new TextView(context);
		
		// setup image view
		this.imageView = new ImageView(context);

		// decorate
		this.imageView.setBackgroundColor(Color.TRANSPARENT);
		this.textView.setBackgroundColor(Color.TRANSPARENT);
		
		this.textView.setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color));
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			textView.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
		this.textView.setEllipsize(null);
		this.textView.setHorizontallyScrolling(false);

		// Default 4 dp side padding; applyChallenge may replace it when a sound button is added.
		this.textView.setPadding(QuizUtils.DisplayConfig.dpToPx(4), 0, QuizUtils.DisplayConfig.dpToPx(4), 0);
		this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.imageView.setPadding(
				context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftLeft),
				context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftTop),
				context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftRight),
				context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftBottom)
		);
		
		// The image is added before the text, so it comes first along the orientation; the sound
		// button, added later, comes after both.
		addView(this.imageView);
		addView(this.textView);
		
	}

	@Override
	public void drawContent(Canvas canvas, boolean isBitmapWriting) {
		// Nothing to do
	}

	@Override
	public void applyChallenge(Challenge challenge) {
		QuestionType questionType = challenge.getQuizCategory().getQuestionType();
		if (questionType.isDescription()) {
			// Only description-type questions get a scrolling movement method, so long text there
			// scrolls inside the view.
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, QuizUtils.DisplayConfig.smallScreenScale(getContext().getResources().getDimensionPixelSize(questionType.getTextSizeResID())));
		textView.setGravity(getContext().getResources().getInteger(questionType.getTextGravityResID()));
		
		// The integer resource is a percentage: 60 gives the text a weight of 0.6 and the image
		// 0.4.
		float textQuota = getContext().getResources().getInteger(questionType.getTextQuotaResID()) / 100f;
		boolean horizontal = (getOrientation() == HORIZONTAL);
		
		// The null check on the existing button keeps it from being added again when a later
		// challenge is applied to the same view.
		if (isPlaySoundEnabled() && challenge.hasSoundPath() && getPlaySoundButton() == null) {
			int soundButtonSize = getResources().getDimensionPixelSize(R.dimen.qk_button_size);
			int margin = getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_plasy_sound_button_margin);
			if (horizontal) {
				// Exact comparison: only plain CENTER gravity gets a left padding of the button
				// size plus margin; CENTER_HORIZONTAL|TOP, for example, keeps the 4 dp sides.
				if (textView.getGravity() == Gravity.CENTER) {
					this.textView.setPadding(soundButtonSize + margin, 0, 0, 0);
				} else {
					this.textView.setPadding(QuizUtils.DisplayConfig.dpToPx(4), 0, QuizUtils.DisplayConfig.dpToPx(4), 0);
				}
			} else {
				// In vertical layouts the text is pushed down by the button's size plus its
				// margin.
				this.textView.setPadding(0, soundButtonSize + margin, 0, 0);
			}
			
			// サウンドボタンの配置
			PlaySoundButton playSoundButton = new PlaySoundButton(getContext());
			fullParams = new LinearLayout.LayoutParams(soundButtonSize, soundButtonSize, 0);
			if (horizontal) {
				fullParams.gravity = Gravity.CENTER_VERTICAL;
				fullParams.setMargins(0, 0, margin, 0);
			} else {
				fullParams.gravity = Gravity.RIGHT;
				fullParams.setMargins(0, 0, margin, margin);
			}
			playSoundButton.setLayoutParams(fullParams);
			setPlaySoundButton(playSoundButton);
			addView(playSoundButton);
		}
		
		// textView と imageView に対する重み付けを反映
		if (horizontal) {
			// With zero width or height, the weights alone split the space between text and image.
			this.textView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, textQuota));
			this.imageView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1 - textQuota));
		} else {
			this.textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, textQuota));
			this.imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1 - textQuota));
		}
	}
	@Override
	public void reset() {
		// INVISIBLE hides the button but keeps its space; setQuestion later sets its visibility
		// from the question's sound path.
		if (getPlaySoundButton() != null) {
			getPlaySoundButton().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question);

		boolean hasDescription = AppKitHelper.isNotEmpty(question.getDescription());
		boolean hasImage = AppKitHelper.isNotEmpty(question.getImagePath());
		// GONE lets the visible view take the whole space instead of leaving an empty weighted
		// slot.
		this.textView.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
		this.imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasDescription) {
			QuizUtils.DisplayConfig.setHtmlText(this.textView, question.getDescription());
		} else {
			this.textView.setText("");
		}
		if (hasImage) {
			this.imageView.setImageResource(QuizUtils.DisplayConfig.drawableId(question.getImagePath()));
		} else {
			this.imageView.setImageDrawable(null);
		}

		if (getPlaySoundButton() != null) {
			getPlaySoundButton().setVisibility(AppKitHelper.isNotEmpty(question.getSoundPath()) ? View.VISIBLE : View.GONE);
			if (!hasDescription && !hasImage) {
				if (centeredParams == null) {
					// The button's width serves as both width and height, since fullParams is
					// square.
					centeredParams = new LinearLayout.LayoutParams(fullParams.width, fullParams.width, fullParams.weight);
					centeredParams.gravity = Gravity.CENTER;
				}
				// Parameters are swapped by identity only when the state changes, which avoids a
				// layout request on every question.
				if (getPlaySoundButton().getLayoutParams() != centeredParams) {
					getPlaySoundButton().setLayoutParams(centeredParams);
					setGravity(Gravity.CENTER);
				}
			} else {
				if (getPlaySoundButton().getLayoutParams() != fullParams) {
					getPlaySoundButton().setLayoutParams(fullParams);
				}
			}
		}
	}
	
	@Override
	public void setTextColor(int textColor) {
		super.setTextColor(textColor);
		textView.setTextColor(textColor);
	}
	
	@Override
	public void setTextSize(int resID) {
		// Same scaling as applyChallenge: the dimension in pixels is passed through
		// smallScreenScale and applied as pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, QuizUtils.DisplayConfig.smallScreenScale(getContext().getResources().getDimensionPixelSize(resID)));
	}

}
