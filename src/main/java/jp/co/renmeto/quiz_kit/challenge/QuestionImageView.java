/*
 * Abstract challenge layout that draws the current question's image scaled to fit an area, keeping
 * its aspect ratio and centring it in the leftover space. onDraw waits until a question is set,
 * then hands off to drawContent.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public abstract class QuestionImageView extends ChallengeLayout {


    public QuestionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);
    }

    protected void drawImageFitted(Canvas canvas, 
                                   int x,
                                   int y, 
                                   int viewWidth,
                                   int viewHeight) {
        Context context = getContext();

        // The area spans from (x, y) to the given width and height, so x and y act as left and top
        // insets.
        int canvasWidth = viewWidth - x;
        int canvasHeight = viewHeight - y;
        
        Bitmap srcBitmap = BitmapCache.getInstance().getBitmap(
                context,
                DisplayConfig.drawableId(getQuestion().getImagePath()));

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        double ratioX = ((double)canvasWidth) /srcBitmap.getWidth();
        double ratioY = ((double)canvasHeight)/srcBitmap.getHeight();

        Rect srcRect = new Rect(
                0,
                0,
                srcBitmap.getWidth(),
                srcBitmap.getHeight());
        
        // The smaller ratio wins so that both sides fit. Example: a 200×100 bitmap in a 100×100
        // area gives ratios 0.5 and 1.0, a scale of 0.5, and a 100×50 image.
        double ratio = ratioX<ratioY ? ratioX : ratioY;

        int destWidth = (int)(srcBitmap.getWidth() * ratio);
        int destHeight = (int)(srcBitmap.getHeight() * ratio);

        // Centres the image in the leftover space; in the example, y moves down by (100 - 50) / 2
        // = 25.
        x = x + (canvasWidth - destWidth) / 2;
        y = y + (canvasHeight - destHeight) / 2;
        
        Rect destRect = new Rect(
                x,
                y,
                x + destWidth,
                y + destHeight);
        
        canvas.drawBitmap(srcBitmap, srcRect, destRect, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getQuestion() == null) {
            return;
        }

        drawContent(canvas, false);
    }

}
