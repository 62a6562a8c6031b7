/*
 * Canvas view where the user writes one character inside a frame that a subclass sets. Touches are
 * clamped to that frame and turned into strokes: each is drawn as smoothed quadratic curves on an
 * off-screen bitmap, and its points are stored as short x,y pairs in a fixed ink array that the
 * recognizer reads. Stroke start and end go to the owning StrokeListener. The bitmap holds a white
 * background with dashed center guides, the gray answer when shown, and an extra description;
 * subclasses draw the question and character over it in onDraw. setPaintingViewFrame must run
 * before drawing or touch input, since both use its bitmap, canvas and frame.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.tegaki.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class KanjiKakiPaintingView extends View implements CharacterDisplay {

	
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint strokePen;
	private Paint fillPen;
	boolean answerShown;
	private Paint strokePaint;
	private Paint bitmapPaint;
	private Paint textPaint;
	
	private float lastX;
	private float lastY;
	private Path currentPath;

	/**
	 * One row per stroke, 32 rows of 514 shorts. Points fill pairs from index 0 and unused slots
	 * keep INK_END_MARK, so a row starting with that mark holds no stroke.
	 */
	private short[][] inkData;
	/**
	 * Next free slot in the current row; always even, reset to 0 when a stroke ends.
	 */
	private int pointIndex;
	/**
	 * Count of finished strokes, which is also the row of the stroke being drawn.
	 */
	private int strokeIndex;
	/**
	 * True from a handled ACTION_DOWN until ACTION_UP.
	 */
	private boolean drawing;
	StrokeListener owner;
	
	String character;
	Question question;
	Rect clipBounds = new Rect();
	/**
	 * Writing area in view coordinates; stored ink is relative to its top-left corner.
	 */
	Rect paintingViewFrame;
	

	private static final int NUM_STROKE_LIMIT = 32;
	/**
	 * Only setInkDat's input format uses this mark; rows in inkData end with INK_END_MARK instead.
	 */
	private static final short STROKE_END_MARK = (short) 0xFFFE;
	private static final short INK_END_MARK = (short) 0xFFFF;
	/**
	 * A move shorter than 4 px on both axes adds no point.
	 */
	private static final float TOUCH_TOLERANCE = (float) 4;
	private static final int MAX_POINT_INDEX = 512;
	/**
	 * A full stroke stops at index 512, so the two margin slots always hold INK_END_MARK after the
	 * last point.
	 */
	private static final int INK_BUFFER_MARGIN = 2;

	public KanjiKakiPaintingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inkData = new short[NUM_STROKE_LIMIT][MAX_POINT_INDEX + INK_BUFFER_MARGIN];
		for (int i = 0; i < NUM_STROKE_LIMIT; ++i) {
			Arrays.fill(inkData[i], INK_END_MARK);
		}
		pointIndex = 0;
		strokeIndex = 0;
		this.drawing = false;
		this.currentPath = new Path();
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(8);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		this.setStrokePen(paint);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		this.setFillPen(paint);

		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		bitmapPaint.setColor(Color.WHITE);
		
		textPaint = new Paint();
		textPaint.setColor(Color.GRAY);

		textPaint.setColor(Color.GRAY);
		// The font is loaded from assets only when the resource names one.
		String fontName = context.getString(R.string.qk_challenge_user_input_answer_font); 
		if (AppKitHelper.isNotEmpty(fontName)) {
			textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
		}

	}

	/**
	 * On the 33rd stroke (strokeIndex 32) it shows a toast and wipes all ink, so the new stroke
	 * becomes stroke 0. The owner hears of the start even when drawing is already true, which
	 * cancels pending recognition, but a second DOWN during a stroke records no point.
	 */
	private void startStroke(float x, float y) {
		if (this.strokeIndex == NUM_STROKE_LIMIT) {
			Toast toast = Toast.makeText(getContext(), R.string.qk_message_tegaki_view_max_input_error, Toast.LENGTH_LONG);
			toast.show();
			clearInk();
		}
		getOwner().onStrokeStart();
		if (this.strokeIndex < NUM_STROKE_LIMIT
				&& !this.drawing) {
			this.currentPath.reset();
			this.currentPath.moveTo(x, y);
			this.lastX = x;
			this.lastY = y;
			this.inkData[this.strokeIndex][this.pointIndex + 0] = (short) this.lastX;
			this.inkData[this.strokeIndex][this.pointIndex + 1] = (short) this.lastY;
			this.pointIndex += 2;
			this.drawing = true;
		}
	}

	/**
	 * Once pointIndex reaches 512 (256 points), further moves are dropped but the stroke stays
	 * open. Example: last point (10,10); a move to (12,13) is ignored, while a move to (14,10)
	 * stores (14,10) and curves toward the midpoint (12,10).
	 */
	private void continueStroke(float x, float y) {
		if (this.drawing && this.strokeIndex < NUM_STROKE_LIMIT
				&& this.pointIndex < MAX_POINT_INDEX) {
			float dx = Math.abs(x - this.lastX);
			float dy = Math.abs(y - this.lastY);

			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				currentPath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2,
						(y + this.lastY) / 2);
				this.lastX = x;
				this.lastY = y;
				inkData[this.strokeIndex][this.pointIndex + 0] = (short) this.lastX;
				inkData[this.strokeIndex][this.pointIndex + 1] = (short) this.lastY;
				this.pointIndex += 2;
			}
		}
	}

	private void endStroke() {
		if (this.drawing) {
			// Closes the gap from the last midpoint to the last point, burns the path into the
			// bitmap, then resets it.
			currentPath.lineTo(this.lastX, this.lastY);
			canvas.drawPath(currentPath, strokePaint);
			currentPath.reset();
			this.drawing = false;
			this.pointIndex = 0;
			this.strokeIndex = this.strokeIndex + 1;
			// Called after strokeIndex advances, so recognition scheduled from here sees the
			// finished stroke.
			getOwner().onStrokeEnd();
		}
	}

	private void setFillPen(Paint paint) {
		this.fillPen = paint;
	}

	private void setStrokePen(Paint paint) {
		this.strokePen = paint;
	}
	
	protected abstract void drawCharacter(Canvas canvas) ;
	
	
	public void setAnswerShown(boolean answerShown) {
		// Acts only on a change; turning the answer on wipes the user's ink, and clearInk's redraw
		// paints the answer.
		if (this.answerShown != answerShown) {
			this.answerShown = answerShown;
			if (this.answerShown) {
				clearInk();
			}
			invalidate();
		}
	}
	
	public boolean isAnswerShown() {
		return answerShown;
	}
	
	/**
	 * Refills the ink array in place, so the array earlier returned by getInkDat shows the cleared
	 * state.
	 */
	public synchronized void clearInk() {
		setCharacter(null);
		this.pointIndex = 0;
		this.strokeIndex = 0;
		currentPath.reset();
		for (int i = 0; i < NUM_STROKE_LIMIT; ++i) {
			Arrays.fill(this.inkData[i], INK_END_MARK);
		}
		redrawCanvas();
		invalidate();
	}
	
	protected abstract void drawQuestion(Canvas canvas);
	/**
	 * Does nothing until setPaintingViewFrame has created the canvas. It repaints the bitmap from
	 * scratch, erasing any strokes already burned into it.
	 */
	public void redrawCanvas() {
		if (this.canvas != null) {
			this.canvas.drawColor(Color.WHITE);
			
			// 中心線を描く
			Path path = new Path();
			path.moveTo(canvas.getWidth()/2, 0);
			path.lineTo(canvas.getWidth()/2, canvas.getHeight());
			path.moveTo(0, canvas.getHeight()/2);
			path.lineTo(canvas.getWidth(), canvas.getHeight()/2);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
			this.canvas.drawPath(path, paint);
			if (isAnswerShown() && getQuestion() != null) {
				// Example: with a 400 px canvas, if uniformScale(72) yields 72 the answer text
				// size is 328, nearly filling the frame.
				textPaint.setTextSize(canvas.getWidth()-QuizUtils.DisplayConfig.uniformScale(72));
				QuizUtils.DisplayConfig.drawCenteredText(canvas, getQuestion().getAnswer(), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), textPaint);
			}
			if (getQuestion() != null && getQuestion().getExtraDescription() != null) {
				Paint p = new Paint();
				p.setColor(Color.GRAY);
				p.setTextSize(30);

				// Drawn in gray at size 30 in the bottom-left corner, inset by the scaled padding.
				int ePadding = QuizUtils.DisplayConfig.uniformScale(10);
				this.canvas.drawText(question.getExtraDescription(), ePadding,
						canvas.getHeight() - ePadding, p);

			}
		}
	}

	public Bitmap getBitmap() {
		// Returns an immutable copy, so callers cannot draw on the live bitmap.
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	public String getCharacter() {
		return character;
	}

	protected Paint getFillPen() {
		return fillPen;
	}

	/**
	 * Returns the live array, not a copy.
	 */
	public short[][] getInkDat() {
		return inkData;
	}

	public StrokeListener getOwner() {
		return owner;
	}

	protected Rect getPaintingViewFrame() {
		return paintingViewFrame;
	}

	public Question getQuestion() {
		return question;
	}

	protected Paint getStrokePen() {
		return strokePen;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.getClipBounds(clipBounds);
		// Draws the in-progress path into the bitmap before blitting it, so the stroke appears
		// while the finger is still moving.
		this.canvas.drawPath(currentPath, strokePaint);

		canvas.drawBitmap(this.bitmap, this.getPaintingViewFrame().left, this.getPaintingViewFrame().top, this.bitmapPaint);
		if (getQuestion() != null) {
			drawQuestion(canvas);
		}
		if (getCharacter() != null) {
			drawCharacter(canvas);
		}
	}

	/**
	 * A touch must start inside the frame; during a stroke, points outside are clamped to its
	 * edges and then made frame-relative. Example: frame (50,50)-(450,450), a move to (500,30)
	 * becomes (400,0). It returns true even when the view is disabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.isEnabled()) {
			float x = event.getX(), y = event.getY();
			if (this.drawing || this.getPaintingViewFrame().contains(
					(int) event.getX(), (int) event.getY())) {
				if (x < this.getPaintingViewFrame().left) {
					x = this.getPaintingViewFrame().left;
				} else if (this.getPaintingViewFrame().right < x) {
					x = this.getPaintingViewFrame().right;
				}
				if (y < this.getPaintingViewFrame().top) {
					y = this.getPaintingViewFrame().top;
				} else if (this.getPaintingViewFrame().bottom < y) {
					y = this.getPaintingViewFrame().bottom;
				}
				x = x - this.getPaintingViewFrame().left;
				y = y - this.getPaintingViewFrame().top;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.startStroke(x, y);
					invalidate(getPaintingViewFrame());
					break;
				case MotionEvent.ACTION_MOVE:
					this.continueStroke(x, y);
					invalidate(getPaintingViewFrame());
					break;
				case MotionEvent.ACTION_UP:
					this.endStroke();
					invalidate(getPaintingViewFrame());
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void setCharacter(String character) {
		this.character = character;
		invalidate();
	}

	/**
	 * Copies a flat ink array into inkData without clearing it. x,y pairs fill the current row, a
	 * STROKE_END_MARK takes a whole pair and moves to the next row, and INK_END_MARK at a pair
	 * position stops the copy. Example: {10,20,30,40,STROKE_END_MARK,any,50,60,INK_END_MARK} gives
	 * row 0 = 10,20,30,40 and row 1 = 50,60. strokeIndex and pointIndex are left unchanged.
	 */
	public void setInkDat(short[] inkDat) {
		int nowStrokeIndex = 0;
		int nowPointIndex = 0;
		// 終了を表す -1 が来るまでループし、-2 が来たら次の画へ進む
		for (int i = 0; inkDat[i] != INK_END_MARK; i += 2) {
			if (inkDat[i] == STROKE_END_MARK) {
				nowStrokeIndex += 1;
				nowPointIndex = 0;
			} else {
				this.inkData[nowStrokeIndex][nowPointIndex++] = inkDat[i + 0];
				this.inkData[nowStrokeIndex][nowPointIndex++] = inkDat[i + 1];
			}
		}
	}

	public void setOwner(StrokeListener owner) {
		this.owner = owner;
	}

	protected void setPaintingViewFrame(Rect paintingViewFrame) {
		this.paintingViewFrame = paintingViewFrame;
		// Each call replaces the bitmap and canvas with new ones sized to the frame, dropping
		// earlier strokes.
		this.bitmap = Bitmap.createBitmap(paintingViewFrame.width(), paintingViewFrame.height(), Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
	}

	public void setQuestion(Question question) {
		this.question = question;
		// Sets the fields directly instead of calling setAnswerShown, so the clearInk redraw
		// leaves the answer off.
		this.character = null;
		this.answerShown = false;
		clearInk();
	}	
}
