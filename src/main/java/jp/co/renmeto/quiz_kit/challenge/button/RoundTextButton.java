/*
 * An input button painted as a filled rounded rectangle whose colour marks selection, with its
 * text drawn only once used. Colours and corner size are static, loaded from the first
 * constructing context, and the first width measurement fixes the minimum width and text size.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class RoundTextButton extends AbstractInputButtonView implements InputButton {

	private static int backgroundColor;
	private static int textColor;
	private static int menuBackgroundColor = -1;
	private static int cornerRadius;
	private static int padding;
	
	public RoundTextButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// -1 marks the colours as not yet loaded, so they load once per process.
		if (menuBackgroundColor == -1) {
			menuBackgroundColor = ContextCompat.getColor(context,
				R.color.qk_theme_menu_background);
			backgroundColor = ContextCompat.getColor(context,
				R.color.qk_theme_background);
			textColor = ContextCompat.getColor(context,
					R.color.qk_theme_text_color);
			
			cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
			// Padding and corner radius share the same dimension.
			padding = cornerRadius;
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
		// The first call fixes minWidth to hms and text size to half of it; with hms 0 it
		// recomputes on each call.
		if (this.minWidth == 0) {
			this.minWidth = hms;
			this.textSize = hms * 1 / 2;
			getPaint().setTextSize(textSize);
		}
		
		// E.g. hms 80 gives text size 40; a text width of 100 from the base class plus 2×8 padding
		// yields 116, above the 80 floor.
		return Math.max(this.minWidth, super.measureWidth(wms, hms) + padding * 2);
	}
	
	int textSize = 0;
	Rect textBounds = new Rect();

	@Override
	public void onOutputSet() {
	}
	
	@Override
	public void onOutputCleared() {
	}
	
	@Override
	public int getCancelSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_cancel;
	}
	@Override
	public int getInputSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_input;
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		this.textBounds.set(0, 0, this.getWidth(), this.getHeight());
		
		// draw a filled, round rect
		this.textBounds.set(0, 0, this.getWidth(), this.getHeight());
		// The paint is shared between fill and text, so colour and style are reset on each draw.
		this.getPaint().setColor(getStatus() != QKButtonStatus.SELECTED ? backgroundColor : menuBackgroundColor);
		this.getPaint().setStyle(Paint.Style.FILL);
		
		// Rounded corners need the API 21 float overload; older devices get square corners.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			canvas.drawRoundRect(0, 0, this.getWidth(), this.getHeight(), cornerRadius, cornerRadius, this.getPaint());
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

	@Override
	public void setText(final String text) {
		super.setText(text);
		// Text that isNotEmpty rejects hides the button as GONE, taking no layout space.
		this.setVisibility(AppKitHelper.isNotEmpty(text) ? VISIBLE : GONE);
	}
}
