package jp.co.renmeto.quiz_kit.challenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.builder.KanjiYomiQuestionChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

/** THROWAWAY screenshot helper (verification only; delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ZzShotTmp {
    static final int[] CHOICES = {
            R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button,
            R.id.qk_challenge_mc_question_user_input_choice4_button};

    static void shot(QuizRun run, String name) {
        ShadowWindowManagerImpl wm = Shadow.extract(run.activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        int i = 0;
        for (View v : views) {
            if (!v.isShown() && v.getVisibility() != View.VISIBLE) continue;
            int w = v.getWidth(), h = v.getHeight();
            if (w == 0 || h == 0) { System.out.println("ZZ " + name + " window " + i + " zero size " + v); i++; continue; }
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + "_w" + i + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) { throw new RuntimeException(e); }
            i++;
        }
    }

    static QuizRun open(String cat) {
        QuizRun run = QuizRun.open(cat);
        shot(run, cat + "_0open");
        Dialog help = ShadowDialog.getLatestDialog();
        if (help instanceof AlertDialog && help.isShowing()) {
            ((AlertDialog) help).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        QuizRun.idle(300);
        shot(run, cat + "_1question");
        return run;
    }

    static void finish(QuizRun run, String cat) {
        for (int i = 0; i < 20 && !run.activity.getChallenge().isFinish(); i++) {
            View c = run.activity.findViewById(CHOICES[0]);
            if (cat.startsWith("chishiki") && c != null && c.isShown()) { c.performClick(); run.next(); } else run.pass();
        }
        QuizRun.idle(3000);
        shot(run, cat + "_8resultdialog");
        android.app.Fragment f = run.activity.getFragmentManager().findFragmentByTag("resultInterstitial");
        if (f != null) {
            View close = f.getView() == null ? null : f.getView().findViewById(R.id.qk_challenge_result_interstitial_close);
            if (close != null) close.performClick();
        }
        QuizRun.idle(1000);
        shot(run, cat + "_9result");
    }

    static void mc(String cat) {
        QuizRun run = open(cat);
        for (int k = 0; k < 2; k++) {
            boolean right = k == 0;
            String ans = run.question().getAnswer();
            for (int i = 0; i < CHOICES.length; i++) {
                Button b = (Button) run.activity.findViewById(CHOICES[i]);
                if (b == null || b.getVisibility() != View.VISIBLE) continue;
                String text = run.question().isMarubatu() ? (i == 0 ? "○" : "×") : b.getText().toString();
                if (text.equals(ans) == right) { b.performClick(); break; }
            }
            QuizRun.idle(100);
            shot(run, cat + "_2effect" + (right ? "Right" : "Wrong"));
            run.next();
        }
        finish(run, cat);
    }

    static void tiles(String cat) {
        QuizRun run = open(cat);
        String ans = run.question().getNormalizedAnswer();
        View t0 = run.tile(ans.substring(0, 1));
        QuizRun.tap(t0);
        QuizRun.idle(300);
        shot(run, cat + "_2input");
        QuizRun.tap(t0);
        QuizRun.idle(300);
        shot(run, cat + "_2inputBack");
        run.enter(new StringBuilder(ans).reverse().toString());
        shot(run, cat + "_2wrongWord");
        run.enter(ans);
        QuizRun.idle(100);
        shot(run, cat + "_3effectRight");
        run.next();
        finish(run, cat);
    }

    public void mc() { mc("chishiki_mc"); }
    public void mc3() { mc("chishiki_mc3"); }
    public void mc5() { mc("chishiki_mc5"); }
    public void maru() { mc("chishiki_maru"); }
    public void button() { tiles("kotoba_button"); }
    public void buttonKanjiYomi() { tiles("kanji_yomi_button"); }
    public void shuriken() { tiles("kotoba_shuriken"); }
    public void busyo() { tiles("rekishi_busyo"); }
    public void kanjiYomi() throws Exception {
        QuizCategory category = QuizRun.category("kanji_yomi");
        Field builder = QuizCategory.class.getDeclaredField("mChallengeActivityBuilder");
        builder.setAccessible(true);
        builder.set(category, new KanjiYomiQuestionChallengeActivityBuilder());
        tiles("kanji_yomi");
    }
    @Test public void button2() {
        String cat = "kotoba_button2";
        QuizRun run = open(cat);
        String ans = run.question().getNormalizedAnswer();
        View t0 = run.tile(ans.substring(0, 1));
        QuizRun.tap(t0);
        QuizRun.idle(300);
        shot(run, cat + "_2input");
        QuizRun.tap(t0);
        QuizRun.idle(300);
        run.enter(new StringBuilder(ans).reverse().toString());
        shot(run, cat + "_3effectWrong");
        run.next();
        run.enter(run.question().getNormalizedAnswer());
        shot(run, cat + "_4effectRight");
        run.next();
        finish(run, cat);
    }
    static void cards(String cat) {
        QuizRun run = open(cat);
        run.activity.findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button).performClick();
        QuizRun.idle(100);
        shot(run, cat + "_2effectOK");
        run.next();
        run.activity.findViewById(R.id.qk_navigation_bar_right_button).performClick();
        QuizRun.idle(300);
        shot(run, cat + "_3revealed");
        run.activity.findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button).performClick();
        QuizRun.idle(100);
        shot(run, cat + "_4effectNG");
        run.next();
        finish(run, cat);
    }
    @Test public void card() { cards("kotoba_card"); }
    public void image() { cards("rekishi_image"); }

    static void write(QuizRun run) {
        View canvas = run.activity.findViewById(R.id.qk_challenge_question_user_input);
        int side = Math.min(canvas.getWidth(), canvas.getHeight());
        float x = (canvas.getWidth() - side) / 2f + side / 2f;
        QuizRun.touch(canvas, MotionEvent.ACTION_DOWN, x, side / 4f);
        QuizRun.touch(canvas, MotionEvent.ACTION_MOVE, x, side / 2f);
        QuizRun.touch(canvas, MotionEvent.ACTION_MOVE, x + side / 8f, side * 3 / 4f);
    }
    public void kaki() {
        String cat = "kanji_kaki";
        QuizRun run = QuizRun.open(cat);
        shot(run, cat + "_0open");
        for (int i = 0; i < 3; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            QuizRun.idle(300);
        }
        shot(run, cat + "_1question");
        write(run);
        shot(run, cat + "_2drawing");
        View canvas = run.activity.findViewById(R.id.qk_challenge_question_user_input);
        QuizRun.touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() / 2f, canvas.getHeight() * 3 / 4f);
        QuizRun.idle(3000);
        shot(run, cat + "_3recognized");
        run.pass();
        shot(run, cat + "_4afterpass");
        finish(run, cat);
    }
    public void goji() {
        String cat = "kanji_goji";
        QuizRun run = QuizRun.open(cat);
        shot(run, cat + "_0open");
        for (int i = 0; i < 3; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            QuizRun.idle(300);
        }
        shot(run, cat + "_1question");
        jp.co.renmeto.quiz_kit.challenge.kanji_kaki.GojiTeiseiQuestionDescriptionView chars =
                (jp.co.renmeto.quiz_kit.challenge.kanji_kaki.GojiTeiseiQuestionDescriptionView) run.activity.findViewById(R.id.qk_challenge_question_description);
        try {
            Field f = chars.getClass().getDeclaredField("characterButtons");
            f.setAccessible(true);
            List<?> bs = (List<?>) f.get(chars);
            jp.co.renmeto.quiz_kit.challenge.kanji_kaki.CharacterButton right = null, wrong = null;
            for (Object o : bs) {
                jp.co.renmeto.quiz_kit.challenge.kanji_kaki.CharacterButton b = (jp.co.renmeto.quiz_kit.challenge.kanji_kaki.CharacterButton) o;
                if (!b.isShown()) continue;
                if (b.getAnswerKind() == jp.co.renmeto.quiz_kit.model.question.AnswerKind.MARU) right = b; else wrong = b;
            }
            wrong.performClick();
            QuizRun.idle(100);
            shot(run, cat + "_2effectWrongTap");
            run.next();
            shot(run, cat + "_3q2");
            for (Object o : (List<?>) f.get(chars)) {
                jp.co.renmeto.quiz_kit.challenge.kanji_kaki.CharacterButton b = (jp.co.renmeto.quiz_kit.challenge.kanji_kaki.CharacterButton) o;
                if (b.isShown() && b.getAnswerKind() == jp.co.renmeto.quiz_kit.model.question.AnswerKind.MARU) right = b;
            }
            right.performClick();
            QuizRun.idle(300);
            shot(run, cat + "_4writeframe");
            write(run);
            shot(run, cat + "_5drawing");
            View canvas = run.activity.findViewById(R.id.qk_challenge_question_user_input);
            QuizRun.touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() / 2f, canvas.getHeight() * 3 / 4f);
            QuizRun.idle(3000);
            shot(run, cat + "_6recognized");
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        finish(run, cat);
    }
}
