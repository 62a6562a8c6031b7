/*
 * Opens Drill study screens with an index extra, finds rows in the qk_study_cells adapter by the
 * exact class of their item, draws or taps them, and checks the intent the screen starts next.
 * Every extra key is the package prefix K plus a short name. tap idles the main looper for one
 * second so that delayed click work runs before the started intent is read. Some tests change
 * shared state before building screens, such as a quiz's manten count, a bookmark message or
 * Robolectric's activity checking.
 */
package jp.co.renmeto.quiz_kit.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.ChallengeQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillCategoryItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillMoreAppsItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizLauncherItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillWebPageItem;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.feature.AffiliatedApp;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.AffiliatedAppStudyAction;
import jp.co.renmeto.quiz_kit.study.action.BookmarksStudyAction;
import jp.co.renmeto.quiz_kit.study.action.QuizCategoryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;
import jp.co.renmeto.quiz_kit.study.action.RandomQuizStudyAction;
import jp.co.renmeto.quiz_kit.study.action.SubjectGroupStudyAction;
import jp.co.renmeto.quiz_kit.study.action.SubjectStudyAction;

/**
 * Each kind of row on the Drill study screens, tapped as a user does, opens the screen its code names.
 * Sample data: groups kokugo(kanji, kotoba), kyouyou(chishiki, rekishi); categories kanji_* are 0-3,
 * chishiki_mc (HTML study content) is 8.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRowsTest {
    /**
     * Prefix for intent extra keys; open and the assertions prepend it, for example K +
     * "subject_index".
     */
    private static final String K = "jp.co.renmeto.quiz_kit.";

    /**
     * A null key starts the screen with no index extra, as DrillStudyAppActivity at the top needs
     * none; setup runs create through resume.
     */
    private static Activity open(Class<? extends Activity> type, String key, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) {
            intent.putExtra(K + key, index);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the first row whose item is exactly of the given class. */
    private static View row(Activity screen, Class<?> rowType) {
        // Items are matched with ==, so a subclass of rowType does not count. Each view is created
        // fresh by passing a null convertView.
        AdapterView<?> cells = (AdapterView<?>) screen.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        for (int p = 0; p < adapter.getCount(); p++) {
            if (adapter.getItem(p).getClass() == rowType) {
                return adapter.getView(p, null, cells);
            }
        }
        // fail throws, so the return below it never runs and is there only to satisfy the
        // compiler.
        fail("no " + rowType.getSimpleName() + " row");
        return null;
    }

    /** Taps that row and returns the next started intent. */
    private static Intent tap(Activity screen, Class<?> rowType) {
        row(screen, rowType).performClick();
        // Click handling may be posted with a delay; idling for a second runs it.
        // getNextStartedActivity returns null when nothing was started, and some tests assert
        // exactly that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertTarget(Class<?> target, Intent intent) {
        // Compares class names, because the intent holds a ComponentName rather than a Class.
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void subjectGroupRowOpensGroup() {
        Intent next = tap(open(DrillStudyAppActivity.class, null, 0), SubjectGroupStudyAction.class);
        assertTarget(DrillStudySubjectGroupActivity.class, next);
        // -1 as the default makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, next.getIntExtra(K + "subject_group_index", -1));
    }

    @Test
    public void subjectRowOpensSubject() {
        Intent next = tap(open(DrillStudySubjectGroupActivity.class, "subject_group_index", 0), SubjectStudyAction.class);
        assertTarget(DrillStudySubjectActivity.class, next);
        // The subject row passes its subject index, here 0 for the first subject of group 0.
        assertEquals(0, next.getIntExtra(K + "subject_index", -1));
    }

    @Test
    public void categoryRowOpensChallengeList() {
        Intent next = tap(open(DrillStudySubjectActivity.class, "subject_index", 0), QuizCategoryStudyAction.class);
        assertTarget(DrillChallengeListActivity.class, next);
        // The category row passes the index of the first category of subject 0, which is 0.
        assertEquals(0, next.getIntExtra(K + "quiz_category_index", -1));
    }

    @Test
    public void quickStartRowStartsRandomQuiz() {
        Intent next = tap(open(DrillStudySubjectActivity.class, "subject_index", 0), RandomQuizStudyAction.class);
        assertTarget(QuizChallengeActivity.class, next);
        // The random-quiz row must start QuizChallengeActivity with quiz_type 5.
        assertEquals(5, next.getIntExtra(K + "quiz_type", -1));
    }

    @Test
    public void galleryRowOpensGallery() {
        // Only the kanji subject has a gallery category, so the row sits on the group screen.
        Intent next = tap(open(DrillStudySubjectGroupActivity.class, "subject_group_index", 0), GalleryStudyAction.class);
        assertTarget(GalleryKanjiKakiQuestionsActivity.class, next);
        // The gallery row on group 0 must pass category index 0.
        assertEquals(0, next.getIntExtra(K + "quiz_category_index", -1));
    }

    @Test
    public void quizCellStampFollowsMantenCount() {
        // Category 1 is one of the kanji_* categories; the manten count is set on its first loaded
        // quiz, which the DrillQuizItem row found below must show.
        Quiz quiz = QuizAppState.getInstance().getModel().getQuizCategories().get(1).getQuizzes().getLoadedQuizzes().get(0);
        int[] stamps = {R.drawable.qk_challenge_list_stamp_good, R.drawable.qk_challenge_list_stamp_perfect, R.drawable.qk_challenge_list_stamp_master};
        // Counts 1, 2 and 3 map to the good, perfect and master stamps; for example, count 2
        // expects stamps[1], the perfect stamp. The list is reopened on each pass so the cell is
        // drawn with the new count.
        for (int count = 1; count <= 3; count++) {
            quiz.setMantenCount(count);
            View cell = row(open(DrillChallengeListActivity.class, "quiz_category_index", 1), DrillQuizItem.class);
            ImageView stamp = (ImageView) cell.findViewById(R.id.qk_quiz_cell_quiz_image_view);
            assertEquals(stamps[count - 1], shadowOf(stamp.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void testQuizRowStartsCategoryTest() {
        Intent next = tap(open(DrillChallengeListActivity.class, "quiz_category_index", 1), ChallengeQuizItem.class);
        assertTarget(QuizChallengeActivity.class, next);
        // The test row passes quiz_type 1 and its own category index 1.
        assertEquals(1, next.getIntExtra(K + "quiz_type", -1));
        assertEquals(1, next.getIntExtra(K + "quiz_category_index", -1));
    }

    @Test
    public void studyContentRowOpensHtmlPage() {
        // Category 8 is chishiki_mc, whose study content is HTML, so its category row must open
        // HTMLActivity with the asset page shown, whose file name starts with the category ID.
        Intent next = tap(open(DrillChallengeListActivity.class, "quiz_category_index", 8), DrillCategoryItem.class);
        assertTarget(HTMLActivity.class, next);
        assertEquals("file:///android_asset/data_html/chishiki_mc_study_content.html", next.getStringExtra(K + "url"));
    }

    @Test
    public void webPageRowOpensWebPage() {
        Intent next = tap(open(DrillChallengeListActivity.class, "quiz_category_index", 1), DrillWebPageItem.class);
        assertTarget(ProgressHTMLActivity.class, next);
        // The web page row passes the URL from the affiliated web page string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qk_feature_affliated_web_page_web_page_url),
                next.getStringExtra(K + "url"));
    }

    @Test
    public void moreAppsRowOpensMoreApps() {
        Intent next = tap(open(DrillChallengeListActivity.class, "quiz_category_index", 1), DrillMoreAppsItem.class);
        // Only the action is checked: the row must start a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }

    @Test
    public void moreAppsRowWithoutAStoreAppOpensNothing() {
        // With checkActivities on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The row must absorb that, and since nothing is recorded, tap
        // returns null.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(open(DrillChallengeListActivity.class, "quiz_category_index", 1), DrillMoreAppsItem.class));
    }

    @Test
    public void cancellingTheNoBookmarksMessageFreesTheOtherRows() {
        StudyActivity<?> subject = (StudyActivity<?>) open(DrillStudySubjectActivity.class, "subject_index", 0);
        // The action gets the screen's own flag, the same one that gates the row taps. The first
        // subject's bookmarks lead to a message dialog.
        new BookmarksStudyAction(QuizAppState.getInstance().getModel().getSubjects().get(0).getBookmarks(), subject.getFlag())
                .execute(subject);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After the message is cancelled and the looper idled, the random-quiz row must still
        // start a quiz, so cancelling must release the screen for other taps.
        assertTarget(QuizChallengeActivity.class, tap(subject, RandomQuizStudyAction.class));
    }

    @Test
    public void recycledSubjectCellShowsNoImageForASubjectWithout() {
        // Of the kokugo group, kanji has an image and kotoba has none.
        Activity group = open(DrillStudySubjectGroupActivity.class, "subject_group_index", 0);
        AdapterView<?> cells = (AdapterView<?>) group.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        View cell = null;
        for (int p = 0; p < adapter.getCount(); p++) {
            if (adapter.getItem(p) instanceof SubjectStudyAction) {
                // Only the first subject cell is drawn without a recycled view and must show an
                // image. Each later cell reuses the previous view as convertView, so a subject
                // without an image must clear the leftover drawable.
                boolean hasImage = cell == null;
                cell = adapter.getView(p, cell, cells);
                assertEquals(hasImage, ((ImageView) cell.findViewById(R.id.qk_study_object_cell_image)).getDrawable() != null);
            }
        }
    }

    @Test
    public void affiliatedAppRowOpensItsStorePage() {
        Intent next = tap(open(DrillChallengeListActivity.class, "quiz_category_index", 1), DrillQuizLauncherItem.class);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The sample configuration's affiliated app shows on challenge list 1 as a launcher row,
        // and its store intent names that app's package.
        assertTrue(next.getDataString().contains("com.example.sisterapp"));
    }

    @Test
    public void affiliatedAppStudyRowShowsTheAppAndOpensItsStorePage() throws Exception {
        // The sample config places its app on the challenge lists; here one is tied to the kanji subject.
        StudyActivity<?> subject = (StudyActivity<?>) open(DrillStudySubjectActivity.class, "subject_index", 0);
        // AffiliatedApp is built from a tab-separated line of Key:Value fields with ID, Title and
        // StudyObjectID; the StudyObjectID kanji ties it to the first subject.
        AffiliatedAppStudyAction row = new AffiliatedAppStudyAction(QuizAppState.getInstance().getModel().getSubjects().get(0),
                new AffiliatedApp("ID:com.example.sisterapp\tTitle:姉妹アプリ\tStudyObjectID:kanji"),
                QuizAppState.getInstance().getStyle().drillAffliatedAppQuizCategoryLayoutResID(), subject.getFlag());
        // The cell is inflated into a throwaway FrameLayout parent and is never attached to the
        // screen.
        View cell = row.getCellRenderer().createView(new FrameLayout(subject), LayoutInflater.from(subject));
        assertEquals("姉妹アプリ", ((TextView) cell.findViewById(R.id.qk_study_object_cell_name)).getText().toString());
        row.execute(subject);
        // Executing the row directly, without a tap, must start a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(subject).getNextStartedActivity().getAction());
    }

    @Test
    public void quizRowStartsQuizWithItsExtrasAndASecondTapIsIgnored() {
        Activity list = open(DrillChallengeListActivity.class, "quiz_category_index", 1);
        Intent next = tap(list, DrillQuizItem.class);
        assertTarget(QuizChallengeActivity.class, next);
        assertEquals(0, next.getIntExtra(K + "quiz_type", -1));
        assertEquals(1, next.getIntExtra(K + "quiz_category_index", -1));
        // The quiz row passes type 0, category 1 and quiz 0. The same screen is then tapped again
        // without being resumed.
        assertEquals(0, next.getIntExtra(K + "quiz_index", -1));
        // Until the screen resumes, a second tap starts nothing.
        assertNull(tap(list, DrillQuizItem.class));
    }
}
