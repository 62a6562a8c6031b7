package jp.co.renmeto.quiz_kit.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpMenusShot {
    static void shot(View v, String name) throws Exception {
        int w = Math.max(v.getWidth(), 1), h = Math.max(v.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/menus_shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass();
        Activity a = Robolectric.buildActivity(type).setup().get();
        a.findViewById(R.id.qk_navigation_bar_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("menuDialog");
        shadowOf(Looper.getMainLooper()).idle();
        shot(f.getDialog().getWindow().getDecorView(), "star");
        f.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        f = (DialogFragment) a.getFragmentManager().findFragmentByTag("menuDialog");
        shot(f.getDialog().getWindow().getDecorView(), "finish");
        Intent i = new Intent(a, TextActivity.class).putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", "タイトル").putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", "本文");
        Activity t = Robolectric.buildActivity(TextActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(t.getWindow().getDecorView(), "text");
    }
}
