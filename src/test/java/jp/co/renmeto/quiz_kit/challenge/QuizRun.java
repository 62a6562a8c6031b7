package jp.co.renmeto.quiz_kit.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractInputButtonView;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/** Test helper: opens the first quiz of a sample category as the app does, and steps the clock. */
public final class QuizRun {
    public final ChallengeActivity activity;

    private QuizRun(ChallengeActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks the category up by ID in the loaded model and fails the test when no category has that
     * ID.
     */
    public static QuizCategory category(String id) {
        for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
            if (category.getID().equals(id)) {
                return category;
            }
        }
        throw new AssertionError("no sample category " + id);
    }

    /**
     * Starts the first quiz through the launcher from a plain activity, so the intent is built as
     * the app builds it.
     */
    public static QuizRun open(String categoryId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QuizChallengeLauncher.start(caller, category(categoryId).getQuizzes().getFirst());
        // Runs the work the launcher posted; if the intent is read before this, it may not be
        // there yet.
        idle(1000);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        QuizRun run = new QuizRun(Robolectric.buildActivity(QuizChallengeActivity.class, intent).setup().get());
        // Gives the challenge screen time to show its first question.
        idle(1000);
        return run;
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock on by millis and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger put down on the view (at x, y in its own coordinates). */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, because each call sends one event on its own.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view) {
        // Sends only an ACTION_DOWN at (1, 1) inside the view; no ACTION_UP follows.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
    }

    public AbstractButtonUserIOView tiles() {
        return (AbstractButtonUserIOView) activity.findViewById(R.id.qk_challenge_question_user_input);
    }

    /** The first tile showing the text that is not in a slot yet. */
    public AbstractInputButtonView tile(String text) {
        for (InputButton button : tiles().getInputButtons()) {
            AbstractInputButtonView view = (AbstractInputButtonView) button;
            // A tile already in a slot is skipped, so repeated characters pick different tiles.
            if (text.equals(view.getText()) && view.getOutputButton() == null) {
                return view;
            }
        }
        throw new AssertionError("no free tile " + text);
    }

    /** Taps the tiles of the text, one character after the other. */
    public void enter(String text) {
        for (int i = 0; i < text.length(); i++) {
            tap(tile(text.substring(i, i + 1)));
            // Runs what each tap posted before the next tile is looked up; the final 500 ms lets
            // the whole word be judged.
            idle(300);
        }
        idle(500);
    }

    /**
     * Tile input that must be right to answer: a wrong word (the answer reversed) is not taken and
     * the slots empty; the right word answers MARU; the quiz then goes on to its result screen.
     */
    public void playTiles() {
        String answer = question().getNormalizedAnswer();
        // The reversed answer is wrong only when the answer is not a palindrome. For a
        // one-character answer, the two words are the same and the checks below fail.
        enter(new StringBuilder(answer).reverse().toString());
        assertTrue(choices().isEmpty());
        assertNull(tiles().getLastInputResultButton());
        enter(answer);
        assertEquals(AnswerKind.MARU, lastChoice().getAnswerKind());
        next();
        assertTrue(finish());
    }

    public Question question() {
        return activity.getChallenge().getCurrentQuestion();
    }

    public List<UserChoice> choices() {
        return activity.getChallenge().getUserChoices();
    }

    public UserChoice lastChoice() {
        List<UserChoice> choices = choices();
        // Null when nothing was answered, so callers that read getAnswerKind fail there.
        return choices.isEmpty() ? null : choices.get(choices.size() - 1);
    }

    /** Goes on from the answer shown: taps its Next button when it offers one, else waits for the auto advance. */
    public void next() {
        idle(1000);
        View next = activity.findViewById(R.id.qk_challenge_question_result_study_next_button);
        // Clicks only a Next button that is shown and has a click listener; otherwise the idle
        // that follows covers the auto advance.
        if (next != null && next.isShown() && next.hasOnClickListeners()) {
            next.performClick();
        }
        idle(1000);
    }

    /** Gives up the question with the navigation bar's right button (pass, or answer then next), then goes on. */
    public void pass() {
        int answered = choices().size();
        View bar = activity.findViewById(R.id.qk_navigation_bar_right_button);
        bar.performClick();
        // When the first click recorded no choice, the button is clicked a second time.
        if (choices().size() == answered) {
            bar.performClick();
        }
        next();
    }

    /** Passes every question left and tells whether the result screen came up. */
    public boolean finish() {
        // At most 20 passes, so a quiz that never finishes ends the loop and the method returns
        // false.
        for (int i = 0; i < 20 && !activity.getChallenge().isFinish(); i++) {
            pass();
        }
        // Gives the result screen time to come up after the last question.
        idle(5000);
        View retryOrNext = activity.findViewById(R.id.qk_challenge_result_action_row_right);
        return retryOrNext != null && retryOrNext.isShown();
    }
}
