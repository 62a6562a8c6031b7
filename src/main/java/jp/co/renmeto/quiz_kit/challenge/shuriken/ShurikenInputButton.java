/*
 * Draws an input button as a shuriken image with its text on top, and animates it between its own
 * spot and an answer slot. When an output is set, it spins and slides to the slot's rect, then
 * settles at a small random tilt. When the output is cleared, it is put back in its own rect and
 * spins once. The image and its source rect are shared by all instances and loaded by the first
 * one created. Positions come from the parent view, since onLayout here does nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractInputButtonView;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class ShurikenInputButton extends AbstractInputButtonView {

	/**
	 * Decoded once for all instances; the null check in the constructor means only the first
	 * construction loads it.
	 */
	private static Bitmap usedBitmap;

	/**
	 * Full bounds of the shared bitmap, used as the source rect whenever a button is drawn.
	 */
	private static Rect bitmapRect;

	public ShurikenInputButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (usedBitmap == null) {
			usedBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.qk_challenge_shuriken_user_input_button_used);
			bitmapRect = new Rect(0, 0, usedBitmap.getWidth(), usedBitmap
					.getHeight());
			getPaint().setStyle(Paint.Style.FILL);
			getPaint().setColor(Color.BLACK);
		}
	}

	@Override
	public void onOutputCleared() {
		// Stops any running move or the fill-after tilt first, so the button is not left drawn at
		// the slot or rotated.
		if (getAnimation() != null) {
			clearAnimation();
		}
		// Moves the button back into its own rect, then invalidates the root view so that the spot
		// it left is redrawn.
		QuizUtils.DisplayConfig.layoutViewInRect(this, getRect());
		getOwner().getOwner().getRootView().invalidate();
		// One full turn about the center over 200 ms as the return effect.
		RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(200);
		startAnimation(animation);
	}

	protected void animateToRect(final View animatedView, final Rect toRect,
			int duration) {
		// Skipped while any animation is attached; the fill-after tilt set at the end also counts,
		// so the button cannot move again until onOutputCleared clears it.
		if (animatedView.getAnimation() == null) {
			// Disabled during the move so it can't be tapped in flight; onAnimationEnd enables it
			// again.
			animatedView.setEnabled(false);
			int fromX = animatedView.getLeft();
			int fromY = animatedView.getTop();
			int toX = toRect.left;
			int toY = toRect.top;
			// Offsets are absolute pixel distances from the current position; e.g. moving from
			// left 40 to a slot whose left is 200 shifts by 160.
			TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, toX
					- fromX, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, toY - fromY);
			RotateAnimation rotate = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// The set's duration applies to both parts, so the two full turns and the slide end
			// together.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(rotate);
			set.addAnimation(translate);
			set.setDuration(duration);
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation endedAnimation) {
					// The translation only moves the drawing, so the view is laid out in the
					// target rect once the move ends.
					QuizUtils.DisplayConfig.layoutViewInRect(animatedView, toRect);

					animatedView.setEnabled(true);

					// 最終的なアニメーションだけをつける。
					float rotateDegrees = AppKitHelper.random(0, 25);
					// Zero duration with fill-after keeps the button at rest, tilted by a random
					// angle from AppKitHelper.random(0, 25).
					Animation animation = new RotateAnimation(0, rotateDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(0);
					animation.setFillAfter(true);
					animatedView.startAnimation(animation);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}

			});
			animatedView.startAnimation(set);
		}
	}

	@Override
	public void onOutputSet() {
		// Flies to the rect of the output slot this button was given, over 200 ms.
		animateToRect(this, getOutputButton().getRect(),
				200);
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no text, only the base drawing is done and the shuriken image is not drawn.
		if (getText() != null) {
			Rect drawRect = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(usedBitmap, bitmapRect, drawRect, null);
			// Text size follows the button: its width minus a scaled margin of 32.
			getPaint().setTextSize(getWidth() - QuizUtils.DisplayConfig.uniformScale(32));
	        QuizUtils.DisplayConfig.drawCenteredText(canvas, getText(), drawRect, getPaint());
		}
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
     // layout is done in parent view      
    }

}
