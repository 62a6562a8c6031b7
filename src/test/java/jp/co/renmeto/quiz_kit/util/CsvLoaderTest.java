/*
 * Tests CSV loading in two ways. CsvLoader.loadCsvList runs directly on the subject-groups raw
 * resource, with a row factory that either returns each row or throws. The sample model already
 * loaded in QuizAppState shows what the loader built: which question class, quiz and flags each
 * category got. The direct tests cover skipping the header, keeping quoted commas inside a field,
 * and closing the resource stream when the factory throws.
 */
package jp.co.renmeto.quiz_kit.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion;
import jp.co.renmeto.quiz_kit.model.question.MCOQuestion;
import jp.co.renmeto.quiz_kit.model.question.Question;

@RunWith(RobolectricTestRunner.class)
public class CsvLoaderTest {

    private static QuizCategory category(String id) {
        Model model = QuizAppState.getInstance().getModel();
        // The cast throws ClassCastException if the ID names a study object that is not a
        // QuizCategory.
        return (QuizCategory) model.findStudyObjectByID(id);
    }

    @Test
    public void headerIsSkippedAndQuotedCommasStayInOneField() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The identity factory returns each parsed row unchanged, so the split fields can be
        // compared directly.
        List<String[]> rows = CsvLoader.loadCsvList(QuizUtils.DisplayConfig.rawIds, resources,
                QuizUtils.DisplayConfig.rawId("quiz_kit_subject_groups.csv"), new CsvRowFactory<String[]>() {
                    @Override
                    public String[] createFromCSVArray(String[] row, Object ids, Resources res) {
                        return row;
                    }
                });
        // Two data rows remain once the header is skipped; the third field keeps "kanji,kotoba"
        // whole instead of splitting it at the comma.
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{"kokugo", "国語", "kanji,kotoba"}, rows.get(0));
    }

    @Test
    public void aRowThatFailsStillClosesTheFile() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        final boolean[] closed = {false};
        // The subclass wraps every raw stream so that close() can be observed; the one-element
        // array lets the anonymous class set the flag.
        Resources resources = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new FilterInputStream(super.openRawResource(id)) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                };
            }
        };
        try {
            // With null ids and a factory that throws on the first row, the ClassNotFoundException
            // must propagate out of loadCsvList; fail() catches the case where it doesn't.
            CsvLoader.loadCsvList(null, resources, QuizUtils.DisplayConfig.rawId("quiz_kit_subject_groups.csv"), new CsvRowFactory<String[]>() {
                @Override
                public String[] createFromCSVArray(String[] row, Object ids, Resources res) throws ClassNotFoundException {
                    throw new ClassNotFoundException(row[0]);
                }
            });
            fail();
        } catch (ClassNotFoundException expected) {
        }
        // The stream must be closed even though reading stopped with an exception.
        assertTrue(closed[0]);
    }

    @Test
    public void loaderColumnChoosesTheQuestionClass() {
        // assertSame on Class objects requires the exact class, so a subclass of the expected
        // question type would fail.
        assertSame(KanjiKakiQuestion.class, category("kanji_kaki").getQuestions().get(0).getClass());
        assertSame(MCOQuestion.class, category("chishiki_mc5").getQuestions().get(0).getClass());
        assertSame(Question.class, category("chishiki_mc").getQuestions().get(0).getClass());
    }

    @Test
    public void questionsGoToTheQuizOfTheirQuizIDInFileOrder() {
        QuizCategory mc = category("chishiki_mc");
        // chishiki_mc has two quizzes; the second, chishiki_mc_2, must begin with question
        // chishiki_mc_q4 and hold three questions.
        assertEquals(2, mc.getQuizzes().size());
        Quiz second = mc.getQuizzes().get(1);
        assertEquals("chishiki_mc_2", second.getID());
        assertEquals("chishiki_mc_q4", second.getQuestions().get(0).getID());
        assertEquals(3, second.getQuestions().size());
        // A blank answer count means all of the quiz's questions.
        assertEquals(3, second.getAnswerCount());
    }

    @Test
    public void categoryFlagsComeFromAllItsQuestions() {
        // isMaruBatsu and hasSoundPath are read from the category's question list, which the test
        // name says is judged over all its questions.
        assertEquals(true, category("chishiki_maru").getQuestions().isMaruBatsu());
        assertEquals(false, category("chishiki_mc").getQuestions().isMaruBatsu());
        assertEquals(true, category("rekishi_mc").getQuestions().hasSoundPath());
        assertEquals(false, category("chishiki_mc").getQuestions().hasSoundPath());
    }
}
