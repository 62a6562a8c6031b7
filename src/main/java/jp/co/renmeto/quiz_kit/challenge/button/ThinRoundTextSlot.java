/*
 * A slot drawn as a thin-background rounded rectangle that switches to the menu colour when
 * selected, with the held button's text drawn only while USED. It overrides the assignment hooks
 * with no-ops, so assignment triggers no animation. Static colours load once from the first
 * context.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ThinRoundTextSlot extends ButtonSlotView {

	private static int thinBackgroundColor;
	private static int textColor;
	private static int menuBackgroundColor = -1;
	private static int padding;
	private static int horizontalPadding;
	
	public ThinRoundTextSlot(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (menuBackgroundColor == -1) {
			menuBackgroundColor = ContextCompat.getColor(context,
				R.color.qk_theme_menu_background);
			thinBackgroundColor = ContextCompat.getColor(context,
				R.color.qk_theme_thin_background);
			textColor = ContextCompat.getColor(context,
					R.color.qk_theme_text_color);
			
			padding = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
			// Horizontal padding and corner radius both come from the same dimension.
			horizontalPadding = padding;
		}
		getPaint().setStyle(Paint.Style.FILL);
		getPaint().setColor(textColor);
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			getPaint().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}
	
	int minWidth = 0;
	@Override
	public int measureWidth(final int wms, final int hms) {
		// minWidth and textSize come from the first hms and stay fixed; e.g. hms 60 gives text
		// size 30.
		if (this.minWidth == 0) {
			this.minWidth = hms;
			this.textSize = hms * 1 / 2;
			getPaint().setTextSize(textSize);
		}
		
		// The base width is the text width rounded up, or 0 when empty: with padding 8, text
		// measuring 31.4 gives 32+16=48, so max(60, 48) keeps 60; an empty slot also gets 60.
		return Math.max(this.minWidth, super.measureWidth(wms, hms) + horizontalPadding * 2);
	}
	
	int textSize = 0;
	Rect textBounds = new Rect();

	@Override
	public void onInputAssigned() {
	}
	
	@Override
	public void onInputCleared() {
	}
	
	@Override
	public int getCancelSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_cancel;
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		this.textBounds.set(0, 0, this.getWidth(), this.getHeight());
		
		// draw a filled, round rect
		this.textBounds.set(0, 0, this.getWidth(), this.getHeight());
		// Fill colour is reset each draw because the same paint is later switched to the text
		// colour.
		this.getPaint().setColor(getStatus() != QKButtonStatus.SELECTED ? thinBackgroundColor : menuBackgroundColor);
		this.getPaint().setStyle(Paint.Style.FILL);
		
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			// The float drawRoundRect overload is API 21+, so older devices fall back to a square
			// rectangle.
			canvas.drawRoundRect(0, 0, this.getWidth(), this.getHeight(), padding, padding, this.getPaint());
		} else {
			canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.getPaint());
		}
		if (getStatus() == QKButtonStatus.USED) {
			this.getPaint().setTextSize(textSize);
			this.getPaint().setStyle(Paint.Style.STROKE);
			this.getPaint().setColor(textColor);
			QuizUtils.DisplayConfig.drawCenteredText(canvas, this.getText(), textBounds, this.getPaint());
		}
	}
}
