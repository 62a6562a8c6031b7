/*
 * Plays tile quizzes from sample categories through QuizRun. Two tests run playTiles, one plays
 * blank fill, and two check how a tile and its slot release each other. tile() looks only among
 * tiles not yet placed, so each tap changes which tile it returns next.
 */
package jp.co.renmeto.quiz_kit.challenge.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;

/** Character tiles (Button, ButtonKanjiYomi) and blank fill (Button2), from the sample categories. */
@RunWith(RobolectricTestRunner.class)
public class ButtonQuestionTest {

    @Test
    public void buttonQuiz() {
        QuizRun.open("kotoba_button").playTiles();
    }

    @Test
    public void buttonKanjiYomiQuiz() {
        QuizRun.open("kanji_yomi_button").playTiles();
    }

    @Test
    public void aTileInASlotIsTakenBackByTappingItOrItsSlot() {
        QuizRun run = QuizRun.open("kotoba_button");
        // The test expects the first tap to fill slot 0.
        ButtonSlot firstSlot = run.tiles().getOutputButtons().get(0);
        AbstractInputButtonView first = run.tile(run.question().getNormalizedAnswer().substring(0, 1));

        QuizRun.tap(first);
        assertSame(first, firstSlot.getInputButton());
        assertEquals(QKButtonStatus.SELECTED, first.getStatus());
        // A second tap on a placed tile takes it back, and its status becomes USED rather than
        // UNUSED.
        QuizRun.tap(first);
        assertNull(firstSlot.getInputButton());
        assertEquals(QKButtonStatus.USED, first.getStatus());

        // The tile goes back in, then the slot is tapped instead of the tile; this also frees both
        // sides and records no choice.
        QuizRun.tap(first);
        QuizRun.tap((View) firstSlot);
        assertNull(firstSlot.getInputButton());
        assertNull(first.getOutputButton());
        assertTrue(run.choices().isEmpty());
    }

    /** A tile in a slot that is given no text for the next question leaves its slot free. */
    @Test
    public void aTileInASlotLeavesItWhenItsTextIsCleared() {
        QuizRun run = QuizRun.open("kotoba_button");
        ButtonSlot firstSlot = run.tiles().getOutputButtons().get(0);
        AbstractInputButtonView first = run.tile(run.question().getNormalizedAnswer().substring(0, 1));

        QuizRun.tap(first);
        // Null text, not an empty string, is the case checked here; the tile should end UNUSED and
        // its slot should accept input again.
        first.setText(null);
        assertNull(first.getOutputButton());
        assertTrue(firstSlot.isAcceptingInput());
        assertEquals(QKButtonStatus.UNUSED, first.getStatus());
    }

    /** Blank fill takes any word of the answer's length as the answer, so a wrong one is answered BATSU. */
    @Test
    public void button2BlankFillQuiz() {
        QuizRun run = QuizRun.open("kotoba_button2");
        // The reversed answer has the answer's length, so blank fill takes it and judges it BATSU,
        // whereas playTiles expects it to be refused.
        run.enter(new StringBuilder(run.question().getNormalizedAnswer()).reverse().toString());
        assertEquals(AnswerKind.BATSU, run.lastChoice().getAnswerKind());
        run.next();
        run.enter(run.question().getNormalizedAnswer());
        assertEquals(AnswerKind.MARU, run.lastChoice().getAnswerKind());
        run.next();
        assertTrue(run.finish());
    }
}
