/*
 * Checks in Robolectric that after a TegakiView stroke ends in ACTION_CANCEL, the next stroke is
 * drawn from its own touch-down point. It feeds two vertical strokes through QuizRun.touch,
 * renders the view into a bitmap and looks for ink along the second stroke.
 */
package jp.co.renmeto.quiz_kit.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.renmeto.quiz_kit.challenge.QuizRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TegakiViewTest {

    @Test
    public void aStrokeCancelledByTheParentLetsTheNextStartWhereItIsTouched() {
        TegakiView view = new TegakiView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 200);
        QuizRun.touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        QuizRun.touch(view, MotionEvent.ACTION_MOVE, 20, 180);
        QuizRun.touch(view, MotionEvent.ACTION_CANCEL, 20, 180);
        QuizRun.touch(view, MotionEvent.ACTION_DOWN, 180, 20);
        QuizRun.touch(view, MotionEvent.ACTION_MOVE, 180, 180);
        QuizRun.touch(view, MotionEvent.ACTION_UP, 180, 180);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        boolean inked = false;
        // Row 60 lies inside the second stroke, which runs down x = 180, so scanning x 170 to 189
        // allows a few pixels of offset.
        for (int x = 170; x < 190; x++) {
            inked |= Color.alpha(bitmap.getPixel(x, 60)) > 0;
        }
        assertTrue("no ink down the second stroke", inked);
    }
}
