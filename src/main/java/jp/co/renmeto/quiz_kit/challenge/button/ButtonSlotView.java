/*
 * Holds one InputButton and derives a status from it and a selection flag: USED when filled,
 * otherwise SELECTED or UNUSED. Touching a filled slot plays the cancel sound and has the button's
 * owner clear it; assignment and clearing fire hooks that subclasses use for drawing effects.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;

public class ButtonSlotView extends View implements View.OnTouchListener, ButtonSlot {

	/**
	 * Shared by all instances; each constructor takes the next value as its index.
	 */
	static int instanceCount = 0;

	Rect rect = new Rect(0,0,0,0);
	
	int index = 0; 
	
	private Paint paint;
	private boolean hideWhenEmpty;
	private InputButton inputButton;
	
	private QKButtonStatus status;
	private AnimatorSet animatorSet;
	
	private boolean selected;
	
	public Paint getPaint() {
		return paint;
	}
	public QKButtonStatus getStatus() {
		return status;
	}
	
	public void onInputCleared() {}
	public void onInputAssigned() {}
	
	public ButtonSlotView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// With no button held this takes the early return, so onInputCleared does not fire during
		// construction; status is UNUSED until the next line makes it SELECTED.
		setInputButton(null);
		updateSelection(true);
		setHideWhenEmpty(false);
		setPaint(new Paint());
		this.setOnTouchListener(this);
		
		index = instanceCount++;
	}
	
	private void stopAnimation() {
		// end() rather than cancel() moves the rotation to its final keyframe, 0 degrees, before
		// the set is dropped and the view redrawn.
		if (animatorSet != null) {
			animatorSet.end();
			animatorSet = null;
			invalidate();
		}
	}
	
	private void setPaint(final Paint paint) {
		this.paint = paint;
	}
	
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Every touch event, not only a press, stops a running shake.
		stopAnimation();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getInputButton() != null) {
				GR.i().getOGGSoundPlayer().play(getCancelSoundResourceID());
				this.getInputButton().getOwner().clearInputButton(getInputButton());
			}
		}
		
		return true;
	}
	
	@Override
	public int getCancelSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_cancel;
	}
	
	@Override
	public int measureWidth(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Text width is rounded up with the current paint, so 23.2 px gives 24; no button or no
		// text gives 0.
		return (int) (this.getText() != null ? Math.ceil(this.paint.measureText(this.getText())) : 0);
	}
	
	@Override
	public String getText() {
		return getInputButton() != null ? getInputButton().getText() : null;
	}

	@Override
	public InputButton getInputButton() {
		return inputButton;
	}

	@Override
	public void setInputButton(final InputButton inputButton) {
		// Visibility follows occupancy only when hiding is enabled.
		if (this.isHideWhenEmpty()) {
			this.setVisibility(inputButton == null ? INVISIBLE : VISIBLE);
		}
		stopAnimation();
		// Clearing an empty slot only refreshes status and redraws; onInputCleared fires only when
		// a held button is removed.
		if (inputButton == null) {
			this.setStatus(this.isSlotSelected() ? QKButtonStatus.SELECTED :
				QKButtonStatus.UNUSED);
			if (this.inputButton == null) {
				invalidate();
				return;
			}
		}
		this.inputButton = inputButton;
		
		if (this.inputButton != null) {
			this.onInputAssigned();
			this.setStatus(QKButtonStatus.USED);
		} else {
			this.onInputCleared();
		}
		invalidate();
	}
	
	public void setStatus(final QKButtonStatus status) {
		this.status = status;
	}
	
	
	@Override
	public void updateSelection(final boolean selected) {
		this.selected = selected;
		// Status comes from the flag alone, so a filled slot shows USED again only after the next
		// setInputButton.
		this.setStatus(this.isSlotSelected() ? QKButtonStatus.SELECTED : QKButtonStatus.UNUSED);
	}
	
	@Override
	public Rect getRect() {
		return rect;
	}
	@Override
	public void setRectAndLayout(final Rect rect) {
		this.rect = rect;
		layout(rect.left, rect.top, rect.right, rect.bottom);
	}
	
	@Override
	public boolean isAcceptingInput() {
		return this.isSlotSelected() && this.getInputButton() == null;
	}
	
	public void setHideWhenEmpty(final boolean hideWhenEmpty) {
		this.hideWhenEmpty = hideWhenEmpty;
	}
	
	public boolean isSlotSelected() {
		return selected;
	}
	
	@Override
	public void shake(final boolean onOff) {
		// Passing false does nothing; shaking stops only via stopAnimation, from touch,
		// setInputButton or reset.
		if (onOff) {
			//set up rotation animation
            final ObjectAnimator shakeAnimation = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofKeyframe("rotation",
        				Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.25f, 15f), Keyframe.ofFloat(0.5f, 0f), Keyframe.ofFloat(0.75f, -15f), Keyframe.ofFloat(1f, 0f)));
        	
        	shakeAnimation.setRepeatMode(ValueAnimator.REVERSE);
        	// Keyframes swing 0, 15, 0, -15, 0 degrees per 500 ms pass; 150 repeats give 151
        	// passes, about 75.5 s.
        	shakeAnimation.setRepeatCount(150);
        	shakeAnimation.setDuration(500);
        	
        	final AnimatorSet animatorSet = new AnimatorSet();
        	animatorSet.playTogether(shakeAnimation);
			
            this.animatorSet = animatorSet;
        	this.animatorSet.start();
		}
	}

	public boolean isHideWhenEmpty() {
		return hideWhenEmpty;
	}
	@Override
	public void reset() {
		stopAnimation();
	}
}
