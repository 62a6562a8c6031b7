package jp.co.renmeto.quiz_kit.challenge.shuriken;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.challenge.builder.KanjiYomiQuestionChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

/** Shuriken input (Shuriken, SengokuBusyo, KanjiYomi), from the sample categories. */
@RunWith(RobolectricTestRunner.class)
public class ShurikenQuestionTest {

    @Test
    public void shurikenQuiz() {
        QuizRun.open("kotoba_shuriken").playTiles();
    }

    @Test
    public void sengokuBusyoQuiz() {
        QuizRun.open("rekishi_busyo").playTiles();
    }

    /** TripsStyle turns the KanjiYomi category into ButtonKanjiYomi; under a style that keeps the name it gets this builder. */
    @Test
    public void kanjiYomiQuiz() throws Exception {
        QuizCategory category = QuizRun.category("kanji_yomi");
        // Puts the KanjiYomi builder on the model's own category object through a private field,
        // so open uses it; renaming the field breaks this test.
        Field builder = QuizCategory.class.getDeclaredField("mChallengeActivityBuilder");
        builder.setAccessible(true);
        builder.set(category, new KanjiYomiQuestionChallengeActivityBuilder());
        QuizRun.open("kanji_yomi").playTiles();
    }
}
