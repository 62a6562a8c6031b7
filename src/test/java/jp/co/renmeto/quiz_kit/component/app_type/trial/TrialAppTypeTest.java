/*
 * Starts the app as TrialAppType before each test and checks its screens and scoring. Quizzes are
 * played by building a QuizChallenge directly and adding MARU choices, with a BATSU where a test
 * needs a lost question. Scores are then read from the status rows of the subject screen, where
 * each right answer counts 10 points. Other tests check the subject-group root, the retry dialog,
 * the pass mark and the size of the certificate's share image.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateActivity;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.activity.intents.SubjectIntents;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialSubjectAwardCertificate;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialRetryViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialStudyObjectViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem.TrialSubjectViewModel;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.AppType;

@RunWith(RobolectricTestRunner.class)
public class TrialAppTypeTest {
    /**
     * Set by setUp for each test; play builds its challenges from it.
     */
    private AppType appType;

    @Before
    public void setUp() throws Exception {
        // Runs start-up again as TrialAppType, so each test begins with a model loaded under it.
        appType = AppTypeStartup.startAs(TrialAppType.class);
    }

    @Test
    public void rootListsSubjectGroupsAndOpensOne() {
        assertEquals(TrialStudyAppActivity.class, appType.studyActivityClass());
        Activity root = Robolectric.buildActivity(TrialStudyAppActivity.class).setup().get();
        AdapterView<?> cells = root.findViewById(R.id.qk_study_cells);
        View first = cells.getAdapter().getView(0, null, cells);
        // The first cell of the root is a plain TextView holding the first group's name.
        assertEquals("国語", ((TextView) first).getText().toString());
        first.performClick();
        assertEquals(TrialStudySubjectGroupActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playedSubjectShowsScoresRetriesAndCertificate() {
        Subject subject = AppTypeStartup.category("chishiki_mc").getSubject();
        int categoryMax = AppTypeStartup.category("chishiki_mc").getMaxScore();
        Activity screen = subjectScreen(subject);
        // Before any play, the status shows dashes for the score over the category's maximum.
        assertEquals(String.format("-- / %d点", categoryMax), statusOf(screen, TrialStudyObjectViewModel.class, R.id.qk_study_object_cell_status));

        // Plays every quiz of the subject; only the last answer of all is wrong.
        QuizChallenge last = null;
        // Every quiz of every category in the subject is played with lastWrong false, so
        // isLastOfSubject alone decides where the one wrong answer goes.
        for (QuizCategory category : subject.getQuizCategories()) {
            for (Quiz quiz : category.getQuizzes().getLoadedQuizzes()) {
                last = play(quiz, false);
            }
        }
        // Only the challenge that finishes the subject is expected to carry the certificate; last
        // stays null if the subject has no loaded quiz.
        assertTrue(last.getResult().awardCertificate instanceof TrialSubjectAwardCertificate);

        screen = subjectScreen(subject);
        // chishiki_mc is expected at full score, so the test relies on it not being the subject's
        // last category, where the wrong answer falls.
        assertEquals(String.format("%d点 / %d点", categoryMax, categoryMax), statusOf(screen, TrialStudyObjectViewModel.class, R.id.qk_study_object_cell_status));
        int total = subject.getMaxScore();
        // The subject is 10 short of its maximum because the one wrong answer costs one question's
        // 10 points; with a maximum of 300 the row reads 290 over 300.
        assertEquals(String.format("%d点 / %d点", total - 10, total), statusOf(screen, TrialSubjectViewModel.class, R.id.qk_study_object_cell_status));
        // Even with one answer lost, the subject row opens the certificate screen.
        AppTypeStartup.cell(screen, TrialSubjectViewModel.class).performClick();
        assertEquals(AwardCertificateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A finished quiz asks to retry; yes resets it and starts the quiz.
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        Quiz quiz = category.getQuizzes().getLoadedQuizzes().get(0);
        Activity list = Robolectric.buildActivity(TrialChallengeListActivity.class,
                QuizCategoryIntents.putQuizCategory(new Intent(), category)).setup().get();
        AppTypeStartup.cell(list, TrialRetryViewModel.class).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog resets the quiz; idle runs the posted work so the reset shows
        // before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isFinished());
        assertEquals(0, quiz.getScore());
        // The quiz screen is only seen as started after a further second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(QuizChallengeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreLineAndPassMark() {
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        Subject subject = category.getSubject();
        // Plays the first quiz with its last answer wrong; right is the MARU count, so 9 right
        // gives 90 points.
        QuizChallenge challenge = play(category.getQuizzes().getLoadedQuizzes().get(0), true);
        int right = challenge.getStatus().maruCount;
        // The score line gives the points, 10 per right answer, then the count of right answers.
        assertEquals(String.format("%d点獲得（%d問正解）", right * 10, right), challenge.buildChallengeService().getScoreHTML(null));
        // Not finished yet: no certificate, and the certificate is not acquired.
        assertNull(challenge.getResult().awardCertificate);
        assertFalse(new TrialSubjectAwardCertificate(subject).isAcquired());

        // A score equal to the passing mark passes; one question less fails.
        int needed = subject.getPassingMarkScore() / 10;
        int cleared = 0;
        for (QuizCategory c : subject.getQuizCategories()) {
            for (Question q : c.getQuestions().getLoadedQuestions()) {
                // The counter runs across categories, and updateStatus follows each category's
                // changes so that subject.getScore sees them.
                q.isCleared(cleared++ < needed);
            }
            c.updateStatus();
        }
        assertEquals(subject.getPassingMarkScore(), subject.getScore());
        assertTrue(subject.isPassed());
        // The test expects this first question to have been among those cleared, so un-clearing it
        // leaves the score one question under the mark.
        category.getQuestions().getLoadedQuestions().get(0).isCleared(false);
        category.updateStatus();
        assertFalse(subject.isPassed());
    }

    @Test
    public void shareImageOfANarrowScreenKeepsItsShape() {
        TrialSubjectAwardCertificate certificate = new TrialSubjectAwardCertificate(AppTypeStartup.category("chishiki_mc").getSubject());
        View view = certificate.buildView(RuntimeEnvironment.getApplication());
        // A narrow 360 by 500 layout should give a 720 by 1000 image, each side doubled, so its
        // shape is kept.
        view.layout(0, 0, 360, 500);
        Bitmap image = certificate.buildShareImageFrom(view);
        assertEquals(720, image.getWidth());
        assertEquals(1000, image.getHeight());
    }

    /** Answers every question of the quiz right, except the very last when lastWrong. */
    private QuizChallenge play(Quiz quiz, boolean lastWrong) {
        QuizChallenge challenge = appType.buildQuizChallengeFrom(quiz);
        while (!challenge.isFinish()) {
            // A count of 1 left marks the current question as the quiz's last; it gets BATSU when
            // lastWrong is set or the quiz is the subject's final one.
            boolean wrong = challenge.getLeftQuestionsCount() == 1 && (lastWrong || isLastOfSubject(quiz));
            challenge.addUserChoice(new UserChoice(challenge.getCurrentQuestion(), wrong ? AnswerKind.BATSU : AnswerKind.MARU, ""));
            challenge.goNext();
        }
        // calculateResult runs once, after the loop, giving the result that callers read.
        challenge.calculateResult();
        return challenge;
    }

    private static boolean isLastOfSubject(Quiz quiz) {
        Subject subject = quiz.getQuizCategory().getSubject();
        QuizCategory last = subject.getLastQuizCategory();
        // Quizzes are compared by identity against the last loaded quiz of the subject's last
        // category.
        return quiz.getQuizCategory() == last && quiz == last.getQuizzes().getLoadedQuizzes().get(last.getQuizzes().getLoadedQuizzes().size() - 1);
    }

    private static Activity subjectScreen(Subject subject) {
        return Robolectric.buildActivity(TrialStudySubjectActivity.class,
                SubjectIntents.putSubject(new Intent(), subject)).setup().get();
    }

    /**
     * Finds the first cell of itemClass and reads the text of the TextView with the given id.
     */
    private static String statusOf(Activity screen, Class<?> itemClass, int id) {
        return ((TextView) AppTypeStartup.cell(screen, itemClass).findViewById(id)).getText().toString();
    }
}
