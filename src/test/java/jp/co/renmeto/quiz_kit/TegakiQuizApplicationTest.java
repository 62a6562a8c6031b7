/*
 * Checks the state TegakiQuizApplication leaves after its start: no dialog raised and the
 * recognizer made. The sample model must hold 4 subjects, 2 subject groups, 15 categories and 48
 * questions. Their serial IDs must equal their list positions, and the links between question,
 * category and quiz must agree both ways.
 */
package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.tegaki.TegakiRecognizer;

/**
 * Robolectric runs TegakiQuizApplication.onCreate before each test, and it
 * crashes on purpose if any step fails before onAppReady.
 */
@RunWith(RobolectricTestRunner.class)
public class TegakiQuizApplicationTest {

    @Test
    public void refusedEngineShowsNoDialogOnTheApplication() {
        // The application has no window; the handwriting screen reports the error instead.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startBuildsTheSampleModelWithSerialIDsAsPositions() {
        // The test sets nothing up, so everything read below was built by the application's own
        // start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TegakiQuizApplication);
        assertTrue("recognizer made after the base start", TegakiRecognizer.i() != null);
        // The model is read from the QuizAppState singleton, which the start filled.
        Model model = QuizAppState.getInstance().getModel();
        assertEquals("quiz_kit", model.getID());
        assertEquals(4, model.getSubjects().size());
        assertEquals(15, model.getQuizCategories().size());
        assertEquals(48, model.getQuestions().size());
        assertEquals(2, model.getSubjectGroups().size());

        for (int i = 0; i < model.getSubjects().size(); i++) {
            assertEquals(i, model.getSubjects().get(i).getSerialID());
        }
        for (int i = 0; i < model.getSubjectGroups().size(); i++) {
            assertEquals(i, model.getSubjectGroups().get(i).getSerialID());
        }
        for (int i = 0; i < model.getQuizCategories().size(); i++) {
            QuizCategory category = model.getQuizCategories().get(i);
            assertEquals(i, category.getSerialID());
            // Each category's gallery carries the same serial ID as the category, so both index
            // the same position.
            assertEquals(i, category.getGallery().getSerialID());
            assertTrue(category.getQKStyle() != null);
        }
        for (int i = 0; i < model.getQuestions().size(); i++) {
            Question question = model.getQuestions().get(i);
            assertEquals(i, question.getSerialID());
            // A question must be among its category's loaded questions, match its quiz by both ID
            // and reference, and be listed by that quiz.
            assertTrue(question.getQuizCategory().getQuestions().getLoadedQuestions().contains(question));
            assertEquals(question.getQuizID(), question.getQuiz().getID());
            assertTrue(question.getQuiz().getQuestions().contains(question));
        }
        // Two subject groups put the app level first.
        assertSame(DrillStudyAppActivity.class,
                QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass());
    }
}
