/*
 * An input button drawn as one of three shared bitmaps picked by status, with its text centred
 * over it whenever it is not UNUSED; it spins when its output is set or cleared. The bitmaps,
 * decoded from the same drawables the image slot uses, load once on the first construction and
 * serve all instances.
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

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ImageInputButton extends AbstractInputButtonView {
	
	private static Bitmap selectedBitmap;
	private static Bitmap usedBitmap;
	private static Bitmap unusedBitmap;
	private static Rect bitmapBounds;
	private Rect bounds = new Rect(0,0,0,0);
	private ObjectAnimator animator;
	
	public ImageInputButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (selectedBitmap == null) {
			selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_selected);
			usedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_used);
			unusedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_unused);
			// Every bitmap is drawn through this one source rectangle, taken from the selected
			// image, and stretched to the view size.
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
	 * Each call cancels the previous spin, then turns the view from 0 to endAngle in 200 ms with
	 * ease in and out, played twice; 360 or -360 leaves it at its original orientation after 400
	 * ms.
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
	public void onOutputCleared() {
		animateRotation( -90, -360);
	}

	@Override
	public void onOutputSet() {
		animateRotation(90, 360);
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
		this.bounds.set(0, 0, this.getWidth(), this.getHeight());
		
		// The status from the base class picks the image; anything but USED or SELECTED shows the
		// unused one.
		Bitmap bitmapToUse = unusedBitmap;
		if (this.getStatus() == QKButtonStatus.USED) {
			bitmapToUse = usedBitmap;
		} else if (this.getStatus() == QKButtonStatus.SELECTED) {
			bitmapToUse = selectedBitmap;
		}
		
		canvas.drawBitmap(bitmapToUse, bitmapBounds, bounds, null);
		
		if (this.getStatus() != QKButtonStatus.UNUSED) {
			// Text size tracks the view width: width 120 minus a scaled 32 of, say, 40 gives 80
			// px; text is drawn for both USED and SELECTED.
			getPaint().setTextSize(getWidth() - QuizUtils.DisplayConfig.uniformScale(32));
			QuizUtils.DisplayConfig.drawCenteredText(canvas, getText(), bounds, getPaint());
		}
	}
}
