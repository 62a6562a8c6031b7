/*
 * Base for input button views that toggle their link to an output slot on each touch-down.
 * setOutputButton keeps both sides of the link in step and also updates status, sound and the
 * owner's slot layout; it does nothing while the button has no text.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.model.GR;

public abstract class AbstractInputButtonView extends View implements
		View.OnTouchListener, InputButton {
	Rect rect = new Rect(0, 0, 0, 0);
	private QKButtonStatus status;
	private String text;
	private AbstractButtonUserIOView owner;
	private ButtonSlot outputButton;

	private Paint paint = new Paint();

	public AbstractInputButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	public int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the rendered text width rounded up, or 0 with no text; the measure specs are
		// ignored.
		return (int) (text != null ? Math.ceil(paint.measureText(text)) : 0);
	}

	public void onOutputCleared() {
		// Default does nothing.
	}

	public void onOutputSet() {
		// Default does nothing.
	}

	public ButtonSlot getOutputButton() {
		return outputButton;
	}

	@Override
	public AbstractButtonUserIOView getOwner() {
		return owner;
	}

	protected Paint getPaint() {
		return paint;
	}

	@Override
	public Rect getRect() {
		return rect;
	}

	public QKButtonStatus getStatus() {
		return status;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only touch-down acts: a linked button is unlinked with the cancel sound, and an unlinked
		// one asks its owner for a free slot. Returning true consumes every event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getOutputButton() != null) { // Currently linked
				onOutputCleared();
				GR.i()
						.getOGGSoundPlayer()
						.play(getCancelSoundResourceID());
				setOutputButton(null);
			} else {
				getOwner().connectInputButton(this); // Connect to any output
														// button
			}
		}
		return true;
	}

	@Override
	public void setOutputButton(ButtonSlot o) {
		// A button without text can neither gain nor lose a link.
		if (AppKitHelper.isNotEmpty(getText())) {
			if (o == null) {
				// Clearing the slot's back-reference and setting USED happen even when no slot is
				// linked.
				if (outputButton != null)
					outputButton.setInputButton(null);
				setStatus(QKButtonStatus.USED);
			}
			// The rest runs only when the link really changes, so repeating the same slot plays no
			// sound and triggers no relayout.
			if (outputButton != o) {
				outputButton = o;
				if (outputButton != null) {
					onOutputSet();
					GR.i().getOGGSoundPlayer()
							.play(getInputSoundResourceID());
					setStatus(QKButtonStatus.SELECTED);
					outputButton.setInputButton(this);
				} else {
					onOutputCleared();
				}
				getOwner().layoutOutputButtons();
				invalidate();
			}
		}
	}

	public void setOwner(AbstractButtonUserIOView o) {
		owner = o;
	}

	@Override
	public void setRectAndLayout(Rect r) {
		rect.set(r);
		layout(r.left, r.top, r.right, r.bottom);
	}

	public void setStatus(QKButtonStatus s) {
		status = s;
	}

	@Override
	public void setText(String s) {
		// New text always clears the old link, made while the old text is still set, so the
		// button never points at a slot holding a previous question's text.
		setOutputButton(null);
		if (s == null) {
			setStatus(QKButtonStatus.UNUSED);
		} else {
			setStatus(QKButtonStatus.USED);
		}
		text = s;
		invalidate();
	}

}
