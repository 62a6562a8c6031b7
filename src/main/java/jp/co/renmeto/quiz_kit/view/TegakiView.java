/*
 * A handwriting pad that records finger strokes into an offscreen bitmap at half the view's
 * resolution and stretches it back to view size when drawing. A touch inside the view starts a
 * stroke, moves extend it with smoothed curves, and lifting or cancelling bakes the path into the
 * bitmap. The bitmap is rebuilt on every size change and on clear, which wipes all ink.
 * onSizeChanged must run before onDraw, since it creates the cache canvas.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public class TegakiView extends View {
    private Path strokePath;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    private Rect viewBounds;
    private Rect bitmapBounds;

    private float lastX;
    private float lastY;
    /**
     * touched means a stroke has begun since the last clear; drawing means a stroke is in
     * progress.
     */
    private boolean touched;
    private boolean drawing;
	/**
	 * Divisor from view pixels to bitmap pixels.
	 */
	private int scale;

    public TegakiView(Context context) {
        super(context);
		initialize(context);
    }

    public TegakiView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initialize(context);
    }

    public TegakiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		initialize(context);
    }

    private void initialize(Context context) {
		viewBounds = new Rect(0, 0, 0, 0);
		bitmapBounds = new Rect(0, 0, 0, 0);
		scale = 2;

		drawing = false;
        touched = false;

        strokePath = new Path();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Halved because the bitmap is drawn at twice its size, so the line appears about dimen3
        // wide on screen.
        strokePaint.setStrokeWidth(DisplayConfig.dimen3 / scale);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
		bitmapPaint.setColor(Color.WHITE);
    }

	private void recreateBitmap() {
		if (cacheBitmap != null) {
			// Frees the old pixels at once instead of waiting for garbage collection.
			cacheBitmap.recycle();
		}

		cacheBitmap = Bitmap.createBitmap(bitmapBounds.width(), bitmapBounds.height(), Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
	}

    /**
     * タッチイベントを受け取ったら、ペンの筆跡をつくる
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Once a stroke is active, events outside the bounds are still handled so the stroke can
		// end there.
		if (drawing || viewBounds.contains((int)event.getX(), (int)event.getY())) {
			if (x < viewBounds.left) {
				x = viewBounds.left;
			} else if (viewBounds.right < x) {
				x = viewBounds.right;
			}

			if (y < viewBounds.top) {
				y = viewBounds.top;
			} else if (viewBounds.bottom < y) {
				y = viewBounds.bottom;
			}

			// Coordinates are made relative to the view's top-left; the stroke methods then divide
			// them by scale.
			float eventX = event.getX() - viewBounds.left;
			float eventY = event.getY() - viewBounds.top;

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startStroke(eventX, eventY);
					invalidate(viewBounds);
					break;
				case MotionEvent.ACTION_MOVE:
					extendStroke(eventX, eventY);
					invalidate(viewBounds);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					endStroke();
					invalidate(viewBounds);
					break;
				}
			}
        // The event is always consumed, even outside the bounds, so later events of the gesture
        // keep arriving.
        return true;
    }
	
    private void extendStroke(float x, float y) {
        x /= scale;
        y /= scale;

		if (drawing) {
            float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			
			// Moves under 4 bitmap pixels on both axes are skipped; e.g. a 6-pixel finger move is
			// 3 in the bitmap and ignored.
			if (dx >= 4.0f || dy >= 4.0f) {
				// Curves to the midpoint with the last point as control, rounding corners between
				// samples.
				strokePath.quadTo(lastX, lastY, (lastX + x)/2, (lastY + y)/2);
				lastX = x;
				lastY = y;
			}
		}
	}

	/**
	 * テキスト色を指定する
	 */
	public void setTextColor(int color) {
		strokePaint.setColor(color);
	}
	
    private void startStroke(float x, float y) {
        x /= scale;
        y /= scale;
        this.touched = true;
		// A second down during an active stroke is ignored, keeping the current path.
		if (!drawing) {
			// 筆跡位置をクリア（新しい筆跡を作り直す）
			strokePath.reset();
			// 最初に触った座標を設定
			strokePath.moveTo(x, y);

			lastX = x;
			lastY = y;
			drawing = true;
		}
    }

	private void endStroke() {
		if (drawing) {
			// Ends the path at the last accepted point, bakes it into the bitmap and resets it for
			// the next stroke.
			strokePath.lineTo(lastX, lastY);
			cacheCanvas.drawPath(strokePath, strokePaint);
			strokePath.reset();
			drawing = false;
		}
	}

    protected Paint getFillPen() {
        return fillPaint;
    }
	
    public synchronized void clear() {
        // Does nothing if no stroke began since the last clear; otherwise a fresh blank bitmap
        // replaces the inked one.
        if (this.touched) {
            this.touched = false;
            this.strokePath.reset();
            refreshBitmap();
            invalidate();
        }
    }

    public void refreshBitmap() {
        // Skips calls made before the first size change created the canvas.
        if (this.cacheCanvas != null) {
			recreateBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
		// The live path is painted into the cache each frame, so committed and in-progress ink
		// both come from one bitmap stretched to viewBounds.
		cacheCanvas.drawPath(strokePath, strokePaint);
        canvas.drawBitmap(cacheBitmap, null, viewBounds, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewBounds.set(0, 0, w, h);
        // E.g. a 400×300 view gets a 200×150 bitmap.
        bitmapBounds.set(0, 0, w / scale, h / scale);

		recreateBitmap();
    }
}
