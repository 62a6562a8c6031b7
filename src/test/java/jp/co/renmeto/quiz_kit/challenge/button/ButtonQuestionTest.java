package jp.co.renmeto.quiz_kit.challenge.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;

/** Character tiles (Button, ButtonKanjiYomi) and blank fill (Button2), from the sample categories. */
@RunWith(RobolectricTestRunner.class)
public class ButtonQuestionTest {

    static AbstractButtonUserIOView tiles(QuizRun run) {
        return (AbstractButtonUserIOView) run.activity.findViewById(R.id.qk_challenge_question_user_input);
    }

    /** The first tile showing the text that is not in a slot yet. */
    static AbstractInputButtonView tile(AbstractButtonUserIOView io, String text) {
        for (InputButton button : io.getInputButtons()) {
            AbstractInputButtonView view = (AbstractInputButtonView) button;
            if (text.equals(view.getText()) && view.getOutputButton() == null) {
                return view;
            }
        }
        throw new AssertionError("no free tile " + text);
    }

    static void enter(AbstractButtonUserIOView io, String text) {
        for (int i = 0; i < text.length(); i++) {
            QuizRun.tap(tile(io, text.substring(i, i + 1)));
            QuizRun.idle(300);
        }
        QuizRun.idle(500);
    }

    static String reversed(String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /** Tiles: a wrong word is not taken as an answer, the slots are emptied; the right word answers MARU. */
    static void playTiles(String category) {
        QuizRun run = QuizRun.open(category);
        AbstractButtonUserIOView io = tiles(run);
        String answer = run.question().getNormalizedAnswer();
        enter(io, reversed(answer));
        assertTrue(run.choices().isEmpty());
        assertNull(io.getLastInputResultButton());
        enter(io, answer);
        assertEquals(AnswerKind.MARU, run.lastChoice().getAnswerKind());
        run.next();
        assertTrue(run.finish());
    }

    @Test
    public void buttonQuiz() {
        playTiles("kotoba_button");
    }

    @Test
    public void buttonKanjiYomiQuiz() {
        playTiles("kanji_yomi_button");
    }

    @Test
    public void aTileInASlotIsTakenBackByTappingItOrItsSlot() {
        QuizRun run = QuizRun.open("kotoba_button");
        AbstractButtonUserIOView io = tiles(run);
        ButtonSlot firstSlot = io.getOutputButtons().get(0);
        AbstractInputButtonView first = tile(io, run.question().getNormalizedAnswer().substring(0, 1));

        QuizRun.tap(first);
        assertSame(first, firstSlot.getInputButton());
        assertEquals(QKButtonStatus.SELECTED, first.getStatus());
        QuizRun.tap(first);
        assertNull(firstSlot.getInputButton());
        assertEquals(QKButtonStatus.USED, first.getStatus());

        QuizRun.tap(first);
        QuizRun.tap((View) firstSlot);
        assertNull(firstSlot.getInputButton());
        assertNull(first.getOutputButton());
        assertTrue(run.choices().isEmpty());
    }

    /** Blank fill takes any word of the answer's length as the answer, so a wrong one is answered BATSU. */
    @Test
    public void button2BlankFillQuiz() {
        QuizRun run = QuizRun.open("kotoba_button2");
        enter(tiles(run), reversed(run.question().getNormalizedAnswer()));
        assertEquals(AnswerKind.BATSU, run.lastChoice().getAnswerKind());
        run.next();
        enter(tiles(run), run.question().getNormalizedAnswer());
        assertEquals(AnswerKind.MARU, run.lastChoice().getAnswerKind());
        run.next();
        assertTrue(run.finish());
    }
}
