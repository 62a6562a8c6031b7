/*
 * Drives card quizzes from two sample categories through QuizRun. Choice button 1 should record
 * MARU, and choice button 0 should record BATSU once the bar button has revealed the answer; the
 * quiz should then reach its result screen. A separate test builds the image-search description
 * view with no active network and checks that its web view stays on the blank page, even after a
 * page-finished callback.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeLayout;
import jp.co.renmeto.quiz_kit.challenge.ImageSearchableQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.QuizRun;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;

/** Cards (CardDrill, ImageSearchable): OK answers MARU, NG answers BATSU, the bar button reveals the answer. */
@RunWith(RobolectricTestRunner.class)
public class CardQuestionTest {

    /**
     * The order matters: next() follows each answer so that the next findViewById calls find the
     * buttons of the following question, not those of the answered one.
     */
    static void playCards(String category) {
        QuizRun run = QuizRun.open(category);
        run.activity.findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button).performClick();
        assertEquals(AnswerKind.MARU, run.lastChoice().getAnswerKind());
        run.next();

        // The answer is revealed first, so the BATSU choice below is made while the description
        // layout already shows the answer.
        run.activity.findViewById(R.id.qk_navigation_bar_right_button).performClick();
        assertTrue(((ChallengeLayout) run.activity.findViewById(R.id.qk_challenge_question_description)).isShowAnswer());
        run.activity.findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button).performClick();
        assertEquals(AnswerKind.BATSU, run.lastChoice().getAnswerKind());
        run.next();

        // The third answer's kind is not checked; finish() then passes whatever questions remain
        // and needs the result row to be shown.
        run.activity.findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button).performClick();
        run.next();
        assertTrue(run.finish());
    }

    @Test
    public void cardDrillQuiz() {
        playCards("kotoba_card");
    }

    @Test
    public void imageSearchableQuiz() {
        playCards("rekishi_image");
    }

    @Test
    public void imageSearchView_offline_keepsTheBlankPage() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the device look offline before the view is built.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageSearchableQuestionDescriptionView view = new ImageSearchableQuestionDescriptionView(context, null);
        view.setQuestion(QuizRun.category("rekishi_image").getQuizzes().get(0).getQuestions().get(0));
        // The web view is reached by position: the view's third child, then that child's first
        // child. A change to the view's layout breaks these casts.
        WebView web = (WebView) ((ViewGroup) view.getChildAt(2)).getChildAt(0);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        // Calling onPageFinished by hand checks that the client loads no other URL in response
        // while offline.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }
}
