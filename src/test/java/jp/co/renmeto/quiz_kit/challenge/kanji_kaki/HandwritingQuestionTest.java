/*
 * Runs handwriting quizzes from sample categories with a recognizer whose licence is refused. The
 * tests check the error dialog, check through ShadowHWR's ink length that strokes reach the
 * engine, and check that writing records no answer. Helpers draw one vertical stroke in the
 * writing frame, find a text in a canvas's draw history, and pick a visible character button by
 * answer kind. Two more tests check that stroke points are clamped to the frame and where furigana
 * is drawn over a four-character idiom that has an image.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_kaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zennolor.ShadowHWR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.YojijyukugoQuestion;

/**
 * Handwriting (KanjiKaki, GojiTeisei). The engine stand-in refuses its licence: the recognizer
 * shows its error, strokes reach the engine but give no character, and the quiz can be finished.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingQuestionTest {

    /** Writes one stroke down the middle of the square writing frame and waits for recognition. */
    static void write(QuizRun run) {
        View canvas = run.activity.findViewById(R.id.qk_challenge_question_user_input);
        // The frame is taken as the largest square, centred across the view, so x always lands on
        // the middle of the width. For a 600 by 400 view, side is 400, x is 100 + 200 = 300, and y
        // runs from 100 to 300.
        int side = Math.min(canvas.getWidth(), canvas.getHeight());
        float x = (canvas.getWidth() - side) / 2f + side / 2f;
        QuizRun.touch(canvas, MotionEvent.ACTION_DOWN, x, side / 4f);
        QuizRun.touch(canvas, MotionEvent.ACTION_MOVE, x, side / 2f);
        QuizRun.touch(canvas, MotionEvent.ACTION_MOVE, x, side * 3 / 4f);
        QuizRun.touch(canvas, MotionEvent.ACTION_UP, x, side * 3 / 4f);
        // Three seconds of main-looper time let the recognition queued after the stroke run before
        // its effect is checked.
        QuizRun.idle(3000);
    }

    static void assertLicenceRefused() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns the CharSequence message into a String for an exact match; the
            // first matching alert ends the search.
            if (dialog instanceof AlertDialog && "Device Error.".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return;
            }
        }
        fail("the recognizer showed no licence error");
    }

    @Test
    public void kanjiKakiQuiz() {
        // The recognizer state is reset before the quiz opens, so the ink length read later comes
        // from this test's stroke.
        ShadowHWR.reset();
        QuizRun run = QuizRun.open("kanji_kaki");
        assertLicenceRefused();
        write(run);
        assertTrue(ShadowHWR.getLastInkLength() > 0);
        // No choice is recorded because the refused engine gives no character.
        assertTrue(run.choices().isEmpty());
        assertTrue(run.finish());
    }

    @Test
    public void gojiTeiseiQuiz() {
        ShadowHWR.reset();
        QuizRun run = QuizRun.open("kanji_goji");
        assertLicenceRefused();
        View blackout = run.activity.findViewById(R.id.qk_challenge_question_blackout);
        GojiTeiseiQuestionDescriptionView characters =
                (GojiTeiseiQuestionDescriptionView) run.activity.findViewById(R.id.qk_challenge_question_description);

        // Tapping a character that the view marks BATSU records a BATSU choice at once.
        button(characters, AnswerKind.BATSU).performClick();
        assertEquals(AnswerKind.BATSU, run.lastChoice().getAnswerKind());
        run.next();

        CharacterButton wrongCharacter = button(characters, AnswerKind.MARU);
        wrongCharacter.performClick();
        // Tapping the character to correct hides the blackout but records nothing yet; the count
        // stays at the one choice from the first question.
        assertEquals(View.GONE, blackout.getVisibility());
        assertEquals(1, run.choices().size());
        write(run);
        assertTrue(ShadowHWR.getLastInkLength() > 0);
        // With no character from the engine, the tapped character's input becomes the full-width
        // question mark, and still no choice is added.
        assertEquals("？", wrongCharacter.getUserInputCharacter());
        assertEquals(1, run.choices().size());
        assertTrue(run.finish());
    }

    /** A stroke begun in the writing frame and drawn past its left edge is kept at that edge. */
    @Test
    public void strokeLeavingTheFrame_isKeptAtItsEdge() {
        QuizRun run = QuizRun.open("kanji_kaki");
        KanjiKakiPaintingView canvas = (KanjiKakiPaintingView) run.activity.findViewById(R.id.qk_challenge_question_user_input);
        Rect frame = canvas.getPaintingViewFrame();
        QuizRun.touch(canvas, MotionEvent.ACTION_DOWN, frame.left + 10, frame.centerY());
        QuizRun.touch(canvas, MotionEvent.ACTION_MOVE, frame.left - 40, frame.centerY());
        QuizRun.touch(canvas, MotionEvent.ACTION_UP, frame.left - 40, frame.centerY());
        // Entries 0 and 2 of the first stroke are expected to be 10 and 0. The down at frame.left
        // + 10 is stored relative to the frame, and the move at frame.left - 40 is clamped to its
        // edge.
        short[] stroke = canvas.getInkDat()[0];
        assertEquals(10, stroke[0]);
        assertEquals(0, stroke[2]);
    }

    /** A four-character idiom's reading (at no given character) is centred over the text, which an image pushes right. */
    @Test
    public void furiganaOfAQuestionWithAnImage_isCentredOverItsText() {
        QuizRun run = QuizRun.open("kanji_kaki");
        // The question is built by hand with an image name, so the image pushes the text right
        // when the view draws it.
        YojijyukugoQuestion question = new YojijyukugoQuestion("q,kanji_kaki_1,一●一会,いちごいちえ,sample_image_apple,,期".split(","));
        question.setQuizCategory(QuizRun.category("kanji_kaki"));
        KanjiKakiQuestionDescriptionView view =
                (KanjiKakiQuestionDescriptionView) run.activity.findViewById(R.id.qk_challenge_question_description);
        view.setQuestion(question);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.drawContent(canvas, true);
        ShadowCanvas.TextHistoryEvent before = text(canvas, "一"), after = text(canvas, "一会"), furigana = text(canvas, "いちごいちえ");
        // The text centre runs from the x of the first part to the end of the second part. With
        // before at 100, after at 130 and a width of 60, the centre is (100 + 130 + 60) / 2 = 145.
        float textCentre = (before.x + after.x + after.paint.measureText("一会")) / 2;
        // The reading's width is cut to an int before it is halved, so the comparison allows one
        // pixel of tolerance.
        assertEquals(textCentre, furigana.x + (int) furigana.paint.measureText("いちごいちえ") / 2f, 1f);
    }

    /**
     * Returns the first event whose text equals the string exactly, so a text drawn twice gives
     * its earliest position.
     */
    static ShadowCanvas.TextHistoryEvent text(Canvas canvas, String text) {
        ShadowCanvas shadow = shadowOf(canvas);
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            if (text.equals(shadow.getDrawnTextEvent(i).text)) {
                return shadow.getDrawnTextEvent(i);
            }
        }
        throw new AssertionError("not drawn: " + text);
    }

    /** A character of the question that the view marks with the given kind (MARU: the one to correct). */
    static CharacterButton button(GojiTeiseiQuestionDescriptionView view, AnswerKind kind) {
        // Hidden buttons are skipped. characterButtons is read directly from the view's field.
        for (CharacterButton button : view.characterButtons) {
            if (button.isShown() && button.getAnswerKind() == kind) {
                return button;
            }
        }
        throw new AssertionError("no character " + kind);
    }
}
