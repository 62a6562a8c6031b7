/*
 * Robolectric tests that play quizzes in QuizChallengeActivity through its real buttons. A quiz is
 * started on a bare host Activity by QuizChallengeLauncher or by a study-list item; open catches
 * the intent the host recorded, builds the activity from it and closes any help dialog that
 * appears. answer taps a choice and then the result effect's Next, and tests wait about two
 * seconds after the last answer so the result dialog, tagged "resultInterstitial", and the result
 * list are showing. The model comes from the QuizAppState singleton, and some tests change it
 * (cleared flags, manten counts, bookmarks) before checking what the screen or the saved data
 * reports.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultDialog;
import jp.co.renmeto.quiz_kit.challenge.result.WebViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.MCQuestionView;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.BookmarksItem;
import jp.co.renmeto.quiz_kit.component.app_type.drill.cell.DrillQuizItem;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.CategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.RandomCategoryQuiz;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.study.SyncFlag;

/**
 * Plays quizzes through QuizChallengeActivity, started with the intent the study screens build.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizChallengeActivityTest {

    /**
     * Index i is choice button i; in a ○× question, index 0 is ○ and index 1 is ×, as answer
     * relies on.
     */
    private static final int[] CHOICES = {
            R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button,
            R.id.qk_challenge_mc_question_user_input_choice4_button};

    /**
     * Same as the arcade helper but in milliseconds, to allow the short waits between taps.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Model model() {
        return QuizAppState.getInstance().getModel();
    }

    private static QuizCategory category(String id) {
        // The cast holds only for IDs that name a category, which is true of every ID these tests
        // pass.
        return (QuizCategory) model().findStudyObjectByID(id);
    }

    /** Runs the given start (a row tap) on a host screen and opens the challenge it asks for. */
    private static QuizChallengeActivity open(Activity host) {
        // The row's start is not immediate, so 600 ms pass before the started intent is read;
        // reading it also consumes it.
        idle(600);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(QuizChallengeActivity.class.getName(), intent.getComponent().getClassName());
        QuizChallengeActivity activity = Robolectric.buildActivity(QuizChallengeActivity.class, intent).setup().get();
        idle(100);
        // Only a showing AlertDialog that is the latest dialog is treated as the opening help and
        // confirmed.
        Dialog help = ShadowDialog.getLatestDialog();
        if (help instanceof AlertDialog && help.isShowing()) {
            ((AlertDialog) help).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idle(100);
        return activity;
    }

    private static QuizChallengeActivity play(Quiz quiz) {
        // A plain Activity is enough as host because the test only reads the intent it was asked
        // to start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuizChallengeLauncher.start(host, quiz);
        return open(host);
    }

    /** Taps the right (or a wrong) choice of the current question, then the effect's Next. */
    private static UserChoice answer(QuizChallengeActivity activity, boolean right) {
        Question q = activity.getChallenge().getCurrentQuestion();
        int before = activity.getChallenge().getUserChoices().size();
        // Clicks the first visible button whose correctness matches the wanted one; for answer "B"
        // with choices A, B, C, D, right=false clicks A.
        for (int i = 0; i < CHOICES.length; i++) {
            Button b = (Button) activity.findViewById(CHOICES[i]);
            if (b == null || b.getVisibility() != View.VISIBLE) {
                continue;
            }
            // ○× buttons are matched by their position, not by their text, against the question's
            // answer.
            String text = q.isMarubatu() ? (i == 0 ? "○" : "×") : b.getText().toString();
            if (text.equals(q.getAnswer()) == right) {
                b.performClick();
                break;
            }
        }
        idle(50);
        // Exactly one new choice must be recorded, which also shows that a matching button was
        // found and clicked.
        assertEquals(before + 1, activity.getChallenge().getUserChoices().size());
        UserChoice choice = activity.getChallenge().getUserChoices().get(before);
        // The effect's Next button moves on to the next question or to the result.
        activity.findViewById(R.id.qk_challenge_question_result_study_next_button).performClick();
        idle(50);
        return choice;
    }

    /** Closes the result dialog with its close button, as the user does before going on. */
    private static void closeResultDialog(QuizChallengeActivity activity) {
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("resultInterstitial");
        assertNotNull(dialog);
        // The dialog's own close button is pressed, and the fragment must be gone afterwards.
        dialog.getView().findViewById(R.id.qk_challenge_result_interstitial_close).performClick();
        idle(100);
        assertNull(activity.getFragmentManager().findFragmentByTag("resultInterstitial"));
    }

    private static ListView resultList(QuizChallengeActivity activity) {
        // The result list is the first child of a visible group inside qk_challenge_main; null
        // means no list is showing, which the retry check uses.
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.qk_challenge_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            View v = main.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup
                    && ((ViewGroup) v).getChildAt(0) instanceof ListView) {
                return (ListView) ((ViewGroup) v).getChildAt(0);
            }
        }
        return null;
    }

    private static int iconOf(ListView list, int position) {
        // Builds the row afresh from the adapter and reads which drawable resource its result icon
        // was made from.
        View row = list.getAdapter().getView(position, null, list);
        ImageView icon = (ImageView) row.findViewById(R.id.qk_question_cell_result_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mcQuizFromItsRow_rightAndWrongAnswers_reachResultDialogAndList() {
        Quiz quiz = category("chishiki_mc").getQuizzes().get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the quiz the way its drill row does, not through QuizChallengeLauncher.
        new DrillQuizItem(quiz, new SyncFlag()).start(host);
        QuizChallengeActivity activity = open(host);
        assertEquals(quiz, ((QuizChallenge) activity.getChallenge()).getQuiz());
        // The category has a 10 s limit: the right bar button shows the time left.
        assertEquals(activity.getString(R.string.qk_time, 10),
                ((Button) activity.findViewById(R.id.qk_navigation_bar_right_button)).getText().toString());

        // One wrong answer among n makes the run not clear, while the list still holds a row for
        // each of the n questions.
        int n = activity.getChallenge().getAnswerCount();
        assertEquals(AnswerKind.MARU, answer(activity, true).getAnswerKind());
        assertEquals(AnswerKind.BATSU, answer(activity, false).getAnswerKind());
        for (int i = 2; i < n; i++) {
            answer(activity, true);
        }
        // Two seconds let the finish effects end and the result dialog and list appear.
        idle(2000);

        assertTrue(activity.getChallenge().isFinish());
        assertFalse(activity.getChallenge().getResult().isClear);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("resultInterstitial"));
        ListView list = resultList(activity);
        assertNotNull(list);
        assertEquals(n, list.getAdapter().getCount());
        assertEquals(R.drawable.qk_challenge_result_answer_maru, iconOf(list, 0));
        assertEquals(R.drawable.qk_challenge_result_answer_batsu, iconOf(list, 1));

        closeResultDialog(activity);
        // The go-to-top button may show an ad dialog first; the study screen is started only once
        // it is dismissed.
        activity.findViewById(R.id.qk_challenge_result_action_row_goto_top).performClick();
        idle(100);
        Dialog wall = ShadowDialog.getLatestDialog();
        if (wall != null && wall.isShowing()) {
            wall.dismiss(); // the go-to-top ad; the study screen follows when it closes
            idle(100);
        }
        assertEquals(QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-xxhdpi")
    public void resultDialog_smartBanner_isContentWidthPlus18dp() {
        QuizChallengeActivity activity = play(category("chishiki_mc").getQuizzes().get(0));
        for (int i = 0; i < activity.getChallenge().getAnswerCount(); i++) {
            answer(activity, true);
        }
        idle(2000);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("resultInterstitial");
        AdSpot spot = QuizAppState.getInstance().getAdManager().ChallengeResultBannerAdSpot;
        // A banner spot using the real result spot's ad network but given ad info and empty
        // strings drives the layout, with 300 as the content width.
        ChallengeResultDialog.applyDialogLayout(dialog, new AdSpot(QuizChallengeActivity.class, spot.getAdNetwork(),
                AdType.BANNER, AdInfo.fromString("300x250s"), "", "", ""), 300);
        assertEquals(318 * 3, dialog.getDialog().getWindow().getAttributes().width);
    }

    /** The result page as HTML: a question with a question sound and an answer sound, default layout. */
    @Test
    public void webViewResult_soundQuestion_hasStyledRowAndAnswerSpeaker() {
        // The rekishi_mc category supplies a question that has both a question sound and an answer
        // sound.
        QuizChallengeActivity activity = play(category("rekishi_mc").getQuizzes().get(0));
        for (int i = 0; i < activity.getChallenge().getAnswerCount(); i++) {
            answer(activity, true);
        }
        idle(2000);
        // A new holder built on the finished activity renders the result page as HTML into a
        // WebView.
        WebViewChallengeResultViewHolder holder = new WebViewChallengeResultViewHolder(activity);
        holder.buildViews();
        WebView web = (WebView) ((ViewGroup) holder.getView()).getChildAt(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("min-height:20%}"));
        assertTrue(html.contains("<div class='descriptionS'><div class='descriptionSDescription'>"));
        // Takes the body of the descriptionSSound rule from the default CSS, the text between its
        // opening brace and the next closing brace.
        String rule = holder.getDefaultLayoutCSS().split(".descriptionSSound\\{")[1].split("}")[0];
        for (String declaration : rule.split(";")) {
            // The -1 limit keeps empty parts, so the part count minus one is the colon count:
            // "a:b" gives 2 parts and 1 colon; split(";") still drops a trailing empty
            // declaration.
            assertEquals(rule, 1, declaration.split(":", -1).length - 1);
        }
        // The answer's speaker asks for the answer sound, the question's for the question sound.
        assertTrue(html.contains("<div class='answer'>"));
        // Only the part from the answer block onward is searched, so the true flag is checked on
        // the answer speaker.
        String answer = html.substring(html.indexOf("<div class='answer'>"));
        assertTrue(answer, answer.contains("onclick='playSound(this, true);'"));
        assertTrue(html.contains("onclick='playSound(this);'"));
    }

    @Test
    public void clearingTheLastQuestions_launchesTheAwardCertificate() {
        Quiz quiz = category("chishiki_mc").getQuizzes().get(0);
        // Marks every question outside this quiz as cleared and updates every category, so
        // clearing this quiz clears the whole model.
        for (Question q : model().getQuestions()) {
            q.isCleared(!quiz.getQuestions().contains(q));
        }
        for (QuizCategory c : model().getQuizCategories()) {
            c.updateStatus();
        }
        QuizChallengeActivity activity = play(quiz);
        for (int i = 0; i < activity.getChallenge().getAnswerCount(); i++) {
            answer(activity, true);
        }
        // 500 ms are enough for the result to be computed with its award certificate and the
        // confirming dialog to show.
        idle(500);
        assertNotNull(activity.getChallenge().getResult().awardCertificate);
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm instanceof AlertDialog && confirm.isShowing()) {
            ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Confirming starts the activity class that the model's award certificate names.
        assertEquals(model().getAwardCertificate().getActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void perfectRun_countsMantenAndSavesIt_thenRetryAndNext() {
        Quiz quiz = category("chishiki_mc").getQuizzes().get(0);
        // The count before the run is kept because earlier saved data may have changed it.
        int manten = quiz.getMantenCount();
        QuizChallengeActivity activity = play(quiz);
        for (int i = 0; i < activity.getChallenge().getAnswerCount(); i++) {
            answer(activity, true);
        }
        idle(2000);
        assertEquals(100, activity.getChallenge().getResult().score);
        assertEquals(manten + 1, quiz.getMantenCount());
        // Resetting to 0 and reloading shows that the raised count came from saved data and not
        // from memory.
        quiz.setMantenCount(0);
        model().load(activity);
        assertEquals("saved progress survives a reload", manten + 1, quiz.getMantenCount());

        closeResultDialog(activity);
        // The right action-row button retries the same quiz with no answers and no result list.
        activity.findViewById(R.id.qk_challenge_result_action_row_right).performClick();
        idle(100);
        assertEquals(quiz, ((QuizChallenge) activity.getChallenge()).getQuiz());
        assertEquals(0, activity.getChallenge().getUserChoices().size());
        assertNull(resultList(activity));
        answer(activity, false);

        // The next quiz is read before the run so it can be compared with what the Next button
        // opens.
        Quiz next = quiz.nextQuiz();
        for (int i = 1; i < activity.getChallenge().getAnswerCount(); i++) {
            answer(activity, true);
        }
        idle(2000);
        closeResultDialog(activity);
        Button navNext = (Button) activity.findViewById(R.id.qk_navigation_bar_right_button);
        // After a finished run the navigation bar's right button is labelled Next and opens the
        // following quiz.
        assertEquals(activity.getString(R.string.qk_next), navNext.getText().toString());
        navNext.performClick();
        idle(100);
        assertEquals(next, ((QuizChallenge) activity.getChallenge()).getQuiz());
        assertEquals(next.getName(), ((TextView) activity.findViewById(R.id.qk_navigation_bar_title_text)).getText().toString());
    }

    @Test
    public void mc3AndMc5Quizzes_offerThreeAndFiveChoices() {
        // counts[k] is the number of visible choices expected for ids[k].
        int[] counts = {3, 5};
        String[] ids = {"chishiki_mc3", "chishiki_mc5"};
        for (int k = 0; k < ids.length; k++) {
            QuizChallengeActivity activity = play(category(ids[k]).getQuizzes().get(0));
            for (int i = 0; i < CHOICES.length; i++) {
                View b = activity.findViewById(CHOICES[i]);
                // Exactly the first counts[k] buttons must be visible; any button past that must
                // be hidden or not present.
                assertEquals(ids[k] + " choice " + i, i < counts[k], b != null && b.getVisibility() == View.VISIBLE);
            }
            assertEquals(AnswerKind.MARU, answer(activity, true).getAnswerKind());
        }
    }

    @Test
    public void maruBatsuQuiz_usesMaruAndBatsuButtons() {
        Quiz quiz = category("chishiki_maru").getQuizzes().get(0);
        QuizChallengeActivity activity = play(quiz);
        assertTrue(activity.getChallenge().isMaruBatsu());
        assertEquals(AnswerKind.MARU, answer(activity, true).getAnswerKind());
        assertEquals(AnswerKind.BATSU, answer(activity, false).getAnswerKind());
        // No time limit here: the bar button gives up the question as a time-over.
        Button bar = (Button) activity.findViewById(R.id.qk_navigation_bar_right_button);
        // Without a time limit the bar button is labelled qk_answer instead of showing the seconds
        // left.
        assertEquals(activity.getString(R.string.qk_answer), bar.getText().toString());
        bar.performClick();
        idle(50);
        // Index 2 is the third choice, after the right and the wrong answers given above.
        assertEquals(AnswerKind.TIMEOVER, activity.getChallenge().getUserChoices().get(2).getAnswerKind());
    }

    /** A ○× question after a four-choice one in the same panel offers its two choices only. */
    @Test
    public void maruBatsuQuestionAfterAFourChoiceOne_hidesTheOtherChoices() {
        QuizChallengeActivity activity = play(category("chishiki_mc").getQuizzes().get(0));
        // A new panel on the activity is fed a four-choice question and then a ○× question, to
        // check that it resets between them.
        MCQuestionView panel = new MCQuestionView(activity);
        panel.setQuestion(activity.getChallenge().getCurrentQuestion());
        panel.setQuestion(category("chishiki_maru").getQuizzes().get(0).getQuestions().get(0));
        // Only the first four buttons are checked: the two ○× choices must be visible and the next
        // two hidden.
        for (int i = 0; i < 4; i++) {
            assertEquals("choice " + i, i < 2, panel.getRootView().findViewById(CHOICES[i]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void testQuizAndQuickStart_playTheSameWay() {
        QuizCategory category = category("chishiki_mc");
        CategoryTestQuiz test = (CategoryTestQuiz) category.getQuizzes().getTestQuiz();
        QuizChallengeActivity activity = play(test);
        assertEquals(test, ((QuizChallenge) activity.getChallenge()).getQuiz());
        // The category test quiz plays 10 questions, and the random quick start plays 5.
        assertEquals(10, activity.getChallenge().getAnswerCount());
        answer(activity, true);

        activity = play(RandomCategoryQuiz.INSTANCE);
        assertEquals(5, activity.getChallenge().getAnswerCount());
        // The random quiz's current question must come from the category the challenge reports.
        assertEquals(activity.getChallenge().getQuizCategory(),
                activity.getChallenge().getCurrentQuestion().getQuizCategory());
    }

    @Test
    public void bookmarksQuiz_noBookmarksMessage_thenBookmarkDuringQuizAndPlayIt() {
        QuizCategory category = category("chishiki_mc");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BookmarksItem(category.getQuizzes().get(0), category.getBookmarks(), new SyncFlag()).start(host);
        idle(600);
        // With no bookmarks the item starts no challenge and shows the no-bookmarks message
        // instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.qk_feature_bookmarks_no_bookmarks_message),
                shadowOf(message).getMessage().toString());

        QuizChallengeActivity activity = play(category.getQuizzes().get(0));
        Question q = activity.getChallenge().getCurrentQuestion();
        // A choice must be tapped first, and then the last child of the navigation bar bookmarks
        // the current question.
        activity.findViewById(CHOICES[0]).performClick();
        idle(50);
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.qk_navigation_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(q.isBookmarked());

        // Now that one question is bookmarked, the same item starts a one-question challenge on
        // it.
        new BookmarksItem(category.getQuizzes().get(0), category.getBookmarks(), new SyncFlag()).start(host);
        activity = open(host);
        assertEquals(1, activity.getChallenge().getAnswerCount());
        assertEquals(q, activity.getChallenge().getCurrentQuestion());
        answer(activity, true);
        idle(2000);
        assertTrue(activity.getChallenge().getResult().isClear);
    }

    @Test
    public void bookmarksQuiz_noBookmarksMessageLeftByBack_freesTheList() {
        QuizCategory category = category("chishiki_mc");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SyncFlag flag = new SyncFlag();
        // execute is used here instead of start, and it shows the message at once without any
        // wait.
        new BookmarksItem(category.getQuizzes().get(0), category.getBookmarks(), flag).execute(host);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        message.onBackPressed();
        idle(100);
        assertFalse(message.isShowing());
        // Leaving the message with back must clear the flag passed to the item, which frees the
        // list.
        assertFalse(flag.isShown());
    }
}
