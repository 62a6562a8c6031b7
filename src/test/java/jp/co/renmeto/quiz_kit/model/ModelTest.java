/*
 * Tests the Model loaded into QuizAppState: saved progress read back after a restart, manten
 * counts on load, bookmarks, closing a params file, and the study levels Model derives from the
 * subjects it gets. restart calls the application's onCreate again, which puts a new Model in the
 * shared state. Changes therefore have to be written with saveQuiz first or they are not seen
 * after the restart. Questions and categories are picked by their index in the loaded model.
 */
package jp.co.renmeto.quiz_kit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.question.Question;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private static Model model() {
        return QuizAppState.getInstance().getModel();
    }

    /** Runs the whole start again on the same application, as after a process restart. */
    private static Model restart() {
        ((BaseQuizApplication) RuntimeEnvironment.getApplication()).onCreate();
        return model();
    }

    @Test
    public void progressIsReadBackAfterARestart() {
        Model model = model();
        // Question 3 is marked cleared and challenged, question 10 is bookmarked, and quiz 1 of
        // category 8 gets a record.
        Question cleared = model.getQuestions().get(3);
        Question bookmarked = model.getQuestions().get(10);
        Quiz quiz = model.getQuizCategories().get(8).getQuizzes().get(1);
        cleared.isCleared(true);
        cleared.isChallenged(true);
        bookmarked.getQuizCategory().getBookmarks().toggleIsBookmarked(bookmarked);
        quiz.updateRecordMillTime(12345);
        // Progress is kept only if it is saved before the restart.
        model.saveQuiz();

        Model again = restart();
        // The restart must build a new Model, so the asserts below read loaded data and not the
        // old objects.
        assertTrue(again != model);
        Question clearedAgain = again.getQuestion(3);
        assertEquals(cleared.getID(), clearedAgain.getID());
        assertTrue(clearedAgain.isCleared());
        assertTrue(clearedAgain.isChallenged());
        // Only question 3 was cleared, so both its category and the whole model count one.
        assertEquals(1, clearedAgain.getQuizCategory().getClearedQuestionsCount());
        assertEquals(1, again.getClearedQuestionsCount());
        assertTrue(again.getQuestion(10).isBookmarked());
        assertEquals(1, again.getQuestion(10).getQuizCategory().getBookmarks().getQuestionsCount());
        assertEquals(12345, again.getQuizCategories().get(8).getQuizzes().get(1).getRecordMillTime());
        // 12345 ms is shown in seconds with one decimal, 12.3.
        assertEquals("12.3", again.getQuizCategories().get(8).getQuizzes().get(1).getRecordTimeString());

        // A reset is saved too: the cleared flag comes back false.
        clearedAgain.getQuizCategory().reset();
        again.saveQuiz();
        assertFalse(restart().getQuestion(3).isCleared());
    }

    @Test
    public void mantenCountFollowsTheQuestionsOfAShortQuizOnLoad() {
        Quiz quiz = model().getQuizCategories().get(0).getQuizzes().get(0);
        for (Question question : quiz.getQuestions()) {
            question.isCleared(true);
        }
        model().saveQuiz();
        assertEquals(1, restart().getQuizCategories().get(0).getQuizzes().get(0).getMantenCount());

        Quiz other = model().getQuizCategories().get(1).getQuizzes().get(0);
        // A manten count set by hand, while the questions are not cleared, is not read back: it
        // loads as 0.
        other.setMantenCount(3);
        model().saveQuiz();
        assertEquals(0, restart().getQuizCategories().get(1).getQuizzes().get(0).getMantenCount());
    }

    @Test
    public void randomBookmarkIsOneOfTheCurrentBookmarks() {
        Question question = model().getQuestions().get(10);
        QuizCategoryBookmarks bookmarks = question.getQuizCategory().getBookmarks();
        bookmarks.toggleIsBookmarked(question);
        // With a single bookmark, the random pick must be that question.
        assertSame(question, bookmarks.getQuestionAtRandom());
        bookmarks.toggleIsBookmarked(question);
        // With no bookmarks left, the pick is null.
        assertNull(bookmarks.getQuestionAtRandom());
    }

    @Test
    public void aBrokenParamsFileIsClosed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes three bytes as the params file of the chishiki_mc category.
        try (FileOutputStream out = app.openFileOutput("chishiki_mc_params.dat", Context.MODE_PRIVATE)) {
            out.write(new byte[] {1, 2, 3});
        }
        final List<String> closed = new ArrayList<>();
        // The wrapper records the name of every input stream that gets closed.
        Context context = new ContextWrapper(app) {
            @Override
            public FileInputStream openFileInput(final String name) throws FileNotFoundException {
                return new FileInputStream(getFileStreamPath(name)) {
                    @Override
                    public void close() throws IOException {
                        closed.add(name);
                        super.close();
                    }
                };
            }
        };
        // Loading the subjects must close the params stream even with these bytes in it.
        Subject.createSubjects("quiz_kit", context);
        assertTrue(closed.contains("chishiki_mc_params.dat"));
    }

    @Test
    public void studyLevelsFollowTheShapeOfTheModel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Model full = model();
        assertTrue(full.hasStudyApp());
        Subject kanji = full.findSubjectByID("kanji");
        assertEquals("kokugo", kanji.getSubjectGroup().getID());
        // The full name joins the group name and the subject name with a space.
        assertEquals("国語 漢字", kanji.getFullName());
        // An unknown ID gives null.
        assertNull(full.findStudyObjectByID("nothing"));

        // Without a groups file (another app ID) the model is its only group.
        List<Subject> subjects = Subject.createSubjects("quiz_kit", context);
        // Views of the loaded list take the first subject here, and the subjects at indexes 2 and
        // 3 below.
        Model oneSubject = new Model(context, "single", subjects.subList(0, 1));
        assertEquals(Collections.<SubjectGroup>singletonList(oneSubject), oneSubject.getSubjectGroups());
        // One subject gives neither an app level nor a group level, but it keeps the subject
        // level.
        assertFalse(oneSubject.hasStudyApp());
        assertFalse(oneSubject.hasStudySubjectGroup());
        assertTrue(oneSubject.hasStudySubject());
        // Serial IDs follow position, so the category at index 3 has serial ID 3.
        assertEquals(3, oneSubject.getQuizCategories().get(3).getSerialID());

        Model twoSubjects = new Model(context, "pair", subjects.subList(2, 4));
        assertFalse(twoSubjects.hasStudyApp());
        // Two subjects add the group level but still no app level.
        assertTrue(twoSubjects.hasStudySubjectGroup());
        assertEquals(1, twoSubjects.getSubjects().get(1).getSerialID());
        assertEquals(0, twoSubjects.getQuestions().get(0).getSerialID());

        // With no subjects there is no subject level.
        Model empty = new Model(context, "none", Collections.<Subject>emptyList());
        assertFalse(empty.hasStudySubject());
    }
}
