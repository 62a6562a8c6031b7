/*
 * A square handwriting canvas that draws its character inside a small box at the top-right corner
 * of the square, with a red cross over the box when the character differs from the question's
 * answer. onSizeChanged fits the square to the smaller side of the view, centres it horizontally
 * when the view is wider than tall, and rebuilds the box and the cross path. drawQuestion draws
 * nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class KanjiKakiQuestionTegakiUserInputView extends KanjiKakiPaintingView{

    Rect crossRect;
    Paint crossPaint;
    Path crossPath;

    public KanjiKakiQuestionTegakiUserInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.crossPaint = new Paint();

        this.crossPath = new Path();
        this.crossPaint.setStyle(Style.STROKE);
        this.crossPaint.setStrokeCap(Cap.ROUND);
        this.crossPaint.setColor(Color.RED);
        this.crossPaint.setStrokeWidth(5);
    }

    @Override
    protected void drawCharacter(Canvas canvas) {
        // The box is filled with the base class's fill pen first, so the cross and the character
        // sit on that fill.
        canvas.drawRect(this.crossRect, this.getFillPen());

        String displayText = this.getCharacter();

        if (!displayText.equals(this.getQuestion().getAnswer())) {
            canvas.drawPath(crossPath, this.crossPaint);
        }

        Paint fontPaint = new Paint();
        fontPaint.setColor(Color.BLACK);

        // The text size equals the box width, so the character roughly fills the box.
        float textSize = crossRect.width();
        fontPaint.setTextSize(textSize);

        // draw text
        QuizUtils.DisplayConfig.drawCenteredText(canvas, this.getCharacter(), this.crossRect, fontPaint);
    }

    @Override
    protected void drawQuestion(Canvas canvas) {
        // do nothing
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A wider-than-tall view gets a centred square: a 1000 by 600 view gives x = 200 and a
        // square 600 wide. Otherwise the square is w wide and starts at x = 0.
        int x = 0;
        if (w > h) {
            x = (w - h) / 2;
            w = h;
        }
        Rect paintingViewRect = QuizUtils.DisplayConfig.makeRect(x, 0, w, w);
        this.setPaintingViewFrame(paintingViewRect);

        // The cross box is 35 dp converted to pixels and truncated, e.g. 105 at density 3, and
        // sits flush with the square's top-right corner.
        int crossWidth = (int) (35 * getContext().getResources().getDisplayMetrics().density);
        int crossHeight = crossWidth;

        this.crossRect = QuizUtils.DisplayConfig.makeRect(
                paintingViewRect.right - crossWidth,
                paintingViewRect.top,
                crossWidth,
                crossHeight);

        // The cross is two diagonals joining opposite corners of the box.
        crossPath = new Path();
        crossPath.moveTo(this.crossRect.left, this.crossRect.top);
        crossPath.lineTo(this.crossRect.right, this.crossRect.bottom);
        crossPath.moveTo(this.crossRect.right, this.crossRect.top);
        crossPath.lineTo(this.crossRect.left, this.crossRect.bottom);

        // Redraws because the painting frame and the cross box have changed.
        this.redrawCanvas();
    }
}
