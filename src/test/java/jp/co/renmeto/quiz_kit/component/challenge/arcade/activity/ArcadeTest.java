/*
 * Robolectric tests of the arcade challenge: a full run in ArcadeChallengeActivity started from
 * the practice challenge list, the ArcadeChallenge model's stage bookkeeping and resume from saved
 * progress, a retried save in ArcadeChallengeService, and cancelling the list's arcade dialogs.
 * Every test first calls AppTypeStartup.startAs(PracticeAppType.class) and works on the
 * "chishiki_mc" category. Progress written by pauseChallenge or by leaving the screen is read back
 * later by a new ArcadeChallenge or after a restart, so the steps inside each test must run in the
 * order written. The idle helper advances the main looper's clock by whole seconds so that posted
 * and delayed UI work actually runs.
 */
package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultView;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeChallengeService;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.service.ArcadeStudyChallenge;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {

    @Test
    public void runClearsAStagePausesResumesAndCompletes() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        Intent start = AppTypeStartup.tap(challengeList(), ArcadeStudyChallenge.class);
        ArcadeChallengeActivity screen = Robolectric.buildActivity(ArcadeChallengeActivity.class, start).setup().get();
        // Lets the screen's posted start-up work run before the first answer is given.
        idle(2);
        // Five right answers fill the first stage, matching the stages of five checked in the
        // model test below.
        for (int i = 0; i < 5; i++) {
            answer(screen);
        }
        assertNotNull("stage clear shown", screen.findViewById(R.id.qk_challenge_question_result_stage_clear));
        screen.findViewById(R.id.qk_challenge_question_result_next_button).performClick();
        idle(2);
        // The title reads the current round over the total, so "2/2" means the second and last
        // stage is showing.
        assertEquals("STAGE: 2/2", title(screen));

        // The left bar button asks before leaving, and the dialog's positive button confirms it,
        // which finishes the activity.
        screen.getLeftButton().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(screen.isFinishing());

        // After a restart the saved stage is offered for resuming.
        AppTypeStartup.startAs(PracticeAppType.class);
        // The restart reloads state, so the five answers seen here come from what was saved when
        // the screen was left.
        QuizCategoryArcade arcade = AppTypeStartup.category("chishiki_mc").getParams().getArcade();
        assertEquals(5, arcade.getUserChoicesCount());
        ActivityController<PracticeChallengeListActivity> list = challengeList();
        AppTypeStartup.cell(list.get(), ArcadeStudyChallenge.class).performClick();
        // The first item of the resume dialog continues the saved run, as the "STAGE: 2/2" title
        // below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(1);
        // The list only records the intent it started, so the screen is built from that intent by
        // hand.
        screen = Robolectric.buildActivity(ArcadeChallengeActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        idle(2);
        assertEquals("STAGE: 2/2", title(screen));
        // A single answer is enough here because the second stage holds only the sixth question.
        answer(screen);
        idle(3);
        assertTrue(arcade.isClear());
        // Searches every text in the window, because the completion message can be in any view.
        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.qk_challenge_arcade_completed)));
    }

    @Test
    public void stagesOfFiveAndResumeFromSavedProgress() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        // A new run is built straight from the category, without any screen.
        ArcadeChallenge run = new ArcadeChallenge(category);
        assertEquals(2, run.getTotalRounds());
        for (int i = 0; i < 5; i++) {
            assertEquals(category.getQuestions().get(i), run.getCurrentQuestion());
            // Only the first answer is wrong, which is why the resumed run later reports four
            // right answers.
            run.addUserChoice(new UserChoice(run.getCurrentQuestion(), i == 0 ? AnswerKind.BATSU : AnswerKind.MARU, ""));
        }
        assertEquals(2, run.getStatus().round);
        assertEquals(0, run.getStatus().index);
        // The diff is the change made by the last answer: the round goes up by 1 and the index
        // falls from 4 to 0, giving -4.
        assertEquals(1, run.getDiff().round);
        assertEquals(-4, run.getDiff().index);
        // Pausing saves the progress that the next ArcadeChallenge picks up from the same
        // category.
        run.pauseChallenge();

        ArcadeChallenge resumed = new ArcadeChallenge(category);
        assertEquals(2, resumed.getStatus().round);
        assertEquals(4, resumed.getStatus().maruCount);
        // The resumed run continues at the sixth question, index 5, which follows the five already
        // answered.
        assertEquals(category.getQuestions().get(5), resumed.getCurrentQuestion());
        assertFalse(resumed.isFinish());
        resumed.addUserChoice(new UserChoice(resumed.getCurrentQuestion(), AnswerKind.MARU, ""));
        assertTrue(resumed.isFinish());
        // calculateResult writes the clear flag and the score strings into the category's arcade
        // params.
        resumed.calculateResult();
        assertTrue(category.getParams().getArcade().isClear());
        assertEquals("6/6", category.getParams().getArcade().getScoreValueString());
        assertEquals("1", category.getParams().getArcade().getScoreTitleValueString());
    }

    @Test
    public void saveThatFailsIsTriedAgain() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        QuizCategory category = AppTypeStartup.category("chishiki_mc");
        ArcadeChallengeService service = new ArcadeChallengeService(new ArcadeChallenge(category));
        Context context = RuntimeEnvironment.getApplication();
        // The same app files path that the service saves to, named from the category ID.
        File params = context.getFileStreamPath(category.getID() + "_params.dat");
        // Removes a file left by earlier steps so that mkdir below can create the folder.
        params.delete();
        // A folder in the file's place makes the first write fail.
        assertTrue(params.mkdir());
        try {
            service.save(context);
            fail("saved into a folder");
        } catch (IOException expected) {
        }
        assertTrue(params.delete());
        // After the folder is removed the same service object saves again, and this time a regular
        // file must appear.
        service.save(context);
        assertTrue(params.isFile());
    }

    @Test
    public void leavingTheArcadeDialogsFreesTheList() throws Exception {
        AppTypeStartup.startAs(PracticeAppType.class);
        ArcadeChallenge run = new ArcadeChallenge(AppTypeStartup.category("chishiki_mc"));
        run.addUserChoice(new UserChoice(run.getCurrentQuestion(), AnswerKind.MARU, ""));
        // One paused answer makes the list's arcade cell offer a resume dialog instead of starting
        // straight away.
        run.pauseChallenge();
        PracticeChallengeListActivity list = challengeList().get();

        // Back on the resume dialog cancels it.
        AppTypeStartup.cell(list, ArcadeStudyChallenge.class).performClick();
        AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog cancels on the back key only after both the down and the up event.
        resume.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        resume.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(resume.isShowing());
        // Cancelling must also clear the list's flag, or the list would stay blocked.
        assertFalse(list.getFlag().isShown());

        // A touch outside the already-completed dialog cancels it.
        while (!run.isFinish()) {
            run.addUserChoice(new UserChoice(run.getCurrentQuestion(), AnswerKind.MARU, ""));
        }
        // The run is finished and scored, so tapping the cell now shows the completed dialog
        // instead.
        run.calculateResult();
        AppTypeStartup.cell(list, ArcadeStudyChallenge.class).performClick();
        AlertDialog completed = ShadowAlertDialog.getLatestAlertDialog();
        // ACTION_OUTSIDE at (0, 0) stands for a tap outside the dialog window, and idle lets the
        // cancel run.
        completed.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle(1);
        assertFalse(completed.isShowing());
        assertFalse(list.getFlag().isShown());
    }

    private static ActivityController<PracticeChallengeListActivity> challengeList() {
        // setup() takes the list through create, start and resume, with the category carried in
        // the intent.
        return Robolectric.buildActivity(PracticeChallengeListActivity.class,
                QuizCategoryIntents.putQuizCategory(new Intent(), AppTypeStartup.category("chishiki_mc"))).setup();
    }

    /** Answers the current question right and taps on past its result, as the player does. */
    private static void answer(ArcadeChallengeActivity screen) {
        // Answers the current question as right straight through onUserAnswer, without tapping a
        // choice button.
        screen.onUserAnswer(new UserChoice(screen.getChallenge().getCurrentQuestion(), AnswerKind.MARU, ""));
        idle(1);
        // The last answer finishes the run and shows no question result that needs proceeding
        // past.
        if (!screen.getChallenge().isFinish()) {
            ((DrillQuestionResultView) ((ArcadeChallengeResultView) screen.getResultViewHolder()).innerHolder).proceed();
        }
        idle(2);
    }

    private static String title(ArcadeChallengeActivity screen) {
        return ((TextView) screen.findViewById(R.id.qk_navigation_bar_title_text)).getText().toString();
    }

    private static String texts(View view) {
        // Collects the text of this view and of all views below it, depth first, with one line for
        // each view.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append('\n').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void idle(int seconds) {
        // idleFor moves the virtual clock forward and runs each main-looper task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
