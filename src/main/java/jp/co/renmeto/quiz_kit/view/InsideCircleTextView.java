/*
 * A text view that, when it has text, replaces normal rendering with a white disc spanning its
 * width and the text centred over it in gray; empty text falls back to the standard TextView
 * drawing.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;

public class InsideCircleTextView extends TextView {

	/**
	 * Reused scratch objects so each draw allocates nothing.
	 */
	Paint paint = new Paint();
	Rect bounds = new Rect();

	public InsideCircleTextView(Context context) {
		super(context);
	}
	
	public InsideCircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InsideCircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public void drawLabel(Canvas canvas) {
		bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
		paint.set(getPaint());
		paint.setColor(Color.GRAY);

		float HANKAKU_SPACE_RATE = 0.95f;
		FontMetrics fm = paint.getFontMetrics();
		int length = getText().length();
		
		float measureText = paint.measureText(getText(), 0, length);
		float canvasX = bounds.centerX() - (measureText / 2);
		// Averages ascent, top, descent and bottom, scaled by 0.95, to push the baseline below
		// centre; e.g. -28, -30, 7, 8 sum to -43, giving -10.75, times 0.95 is about -10.2, so the
		// baseline sits 10.2 pixels below centre.
		float canvasY = bounds.centerY() - ((fm.ascent + fm.top + fm.descent + fm.bottom) * HANKAKU_SPACE_RATE / 4);
		
		canvas.drawText(getText(), 0, length, canvasX, canvasY, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (AppKitHelper.isEmpty(getText())) {
			super.onDraw(canvas);
		} else {
			paint.set(getPaint());
			paint.setColor(Color.WHITE);
			// The radius is half the width, so in a view taller than wide the circle does not
			// reach the top and bottom.
			canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, paint);

			drawLabel(canvas);
		}
	}
}
