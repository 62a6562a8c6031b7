/*
 * Draws a slot as one of three shared bitmaps chosen by status, with its text centred on top, and
 * spins the view when a button is assigned or removed. The bitmaps are decoded once, on the first
 * construction, and reused by every later instance.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ImageButtonSlotView extends ButtonSlotView {
	
	private static Bitmap selectedBitmap;
	private static Bitmap usedBitmap;
	private static Bitmap unusedBitmap;
	private static Rect bitmapBounds;
	private Rect bounds = new Rect(0,0,0,0);
	private ObjectAnimator animator;
	
	public ImageButtonSlotView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (selectedBitmap == null) {
			selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_selected);
			usedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_used);
			unusedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_unused);
			// The selected bitmap's size is the source rectangle for all three bitmaps, each
			// stretched to the view's bounds.
			bitmapBounds = new Rect(0,0,selectedBitmap.getWidth(), selectedBitmap.getHeight());
		}
		getPaint().setStyle(Paint.Style.FILL);
		getPaint().setColor(ContextCompat.getColor(context,
				R.color.qk_challenge_button_question_button_textColor));
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			getPaint().setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
	}

	/**
	 * Rotates from 0 to endAngle over 200 ms, then repeats once from 0, so -360 gives two full
	 * turns in 400 ms ending at the same visual angle.
	 */
	private void animateRotation(final float startAngle, final float endAngle) {
		//cancel current animation, if any
		if (this.animator != null) {
			this.animator.cancel();
			this.animator = null;
		}
		
		
		// define the animation
		animator = ObjectAnimator.ofFloat(this, "rotation", new float[] {0f, endAngle});
		animator.setDuration(200);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setRepeatCount(1);
		
		//start the animation
		this.animator = animator;

		
		this.animator.start();
	}
	
	@Override
	public void onInputCleared() {
		// Called from setInputButton only when a held button is cleared.
		animateRotation( -90, -360);
	}

	@Override
	public void onInputAssigned() {
		animateRotation(90, 360);
	}
	
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		this.bounds.set(0, 0, this.getWidth(), this.getHeight());
		
		// Any status other than USED or SELECTED falls back to the unused bitmap.
		Bitmap bitmapToUse = unusedBitmap;
		if (this.getStatus() == QKButtonStatus.USED) {
			bitmapToUse = usedBitmap;
		} else if (this.getStatus() == QKButtonStatus.SELECTED) {
			bitmapToUse = selectedBitmap;
		}
		
		canvas.drawBitmap(bitmapToUse, bitmapBounds, bounds, null);
		
		// Text is drawn over USED and SELECTED slots only when non-empty; size is view width minus
		// a scaled 32, e.g. width 120 with a scaled value of 40 gives 80.
		if (this.getStatus() != QKButtonStatus.UNUSED && AppKitHelper.isNotEmpty(this.getText())) {
			getPaint().setTextSize(getWidth() - QuizUtils.DisplayConfig.uniformScale(32));
			QuizUtils.DisplayConfig.drawCenteredText(canvas, getText(), bounds, getPaint());
		}
	}
}
