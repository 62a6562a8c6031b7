/*
 * Each test loads a model of a given shape into the shared QuizAppState, asks its app type for the
 * study activity class, and builds screens to see which one acts as the root. The first test uses
 * the model already loaded, while the others replace it through useSubjects with slices of the
 * sample subjects.
 */
package jp.co.renmeto.quiz_kit.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Subject;

/**
 * The model's shape picks the first study screen, and exactly that screen acts as the root:
 * no back button, the star-menu button shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRootTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaces the model held by the shared QuizAppState; rootClass and every screen built
     * afterwards read that model.
     */
    private void useSubjects(List<Subject> subjects) throws Exception {
        // An app ID without a subject-groups file gives a model without the app level.
        QuizAppState.getInstance().loadModel(context, new Model(context, "shape_test", subjects));
    }

    private List<Subject> sampleSubjects() throws Exception {
        // Loads the sample subjects for the ID quiz_kit; the tests take subList views of this
        // list.
        return Subject.createSubjects("quiz_kit", context);
    }

    private static Class<?> rootClass() {
        // The class is read fresh each time, so it reflects the latest model loaded.
        return QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass();
    }

    private static boolean actsAsRoot(Class<? extends Activity> type) {
        // setup drives the screen through resume. Both buttons must exist in its layout, or
        // findViewById returns null and the visibility check throws.
        Activity screen = Robolectric.buildActivity(type).setup().get();
        return screen.findViewById(R.id.qk_navigation_bar_left_button).getVisibility() == View.GONE
                && screen.findViewById(R.id.qk_navigation_bar_settings_button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void subjectGroupsStartAtTheAppScreen() {
        // No useSubjects call here, so the model already loaded, which has subject groups, is in
        // effect.
        assertEquals(DrillStudyAppActivity.class, rootClass());
        assertTrue(actsAsRoot(DrillStudyAppActivity.class));
        assertFalse(actsAsRoot(DrillStudySubjectGroupActivity.class));
    }

    @Test
    public void severalSubjectsWithoutGroupsStartAtTheGroupScreen() throws Exception {
        // Two subjects and no groups file for shape_test leave the subject-group screen as the
        // root.
        useSubjects(sampleSubjects().subList(0, 2));
        assertEquals(DrillStudySubjectGroupActivity.class, rootClass());
        assertTrue(actsAsRoot(DrillStudySubjectGroupActivity.class));
        assertFalse(actsAsRoot(DrillStudySubjectActivity.class));
    }

    @Test
    public void oneSubjectStartsAtTheSubjectScreen() throws Exception {
        // A single subject moves the root down to the subject screen.
        useSubjects(sampleSubjects().subList(0, 1));
        assertEquals(DrillStudySubjectActivity.class, rootClass());
        assertTrue(actsAsRoot(DrillStudySubjectActivity.class));
        assertFalse(actsAsRoot(DrillChallengeListActivity.class));
    }

    @Test
    public void oneCategoryStartsAtTheChallengeList() throws Exception {
        List<Subject> subjects = sampleSubjects().subList(0, 1);
        List<?> categories = subjects.get(0).getQuizCategories();
        // Clearing this subList view drops every category after the first from the list
        // getQuizCategories returned; the test relies on that list being the subject's own.
        categories.subList(1, categories.size()).clear();
        useSubjects(subjects);
        assertEquals(DrillChallengeListActivity.class, rootClass());
        assertTrue(actsAsRoot(DrillChallengeListActivity.class));
    }
}
