/*
 * Drives the root study screen under Robolectric and checks where each star menu entry, the award
 * certificate, the back-key finish dialog and the sound button lead. Every test builds the study
 * activity for the configured app type through root(). It opens dialogs by clicking views, then
 * drains the main looper so fragment transactions and click handlers have run before anything is
 * read. Started intents are taken one at a time from the shadow activity's queue, so each step
 * must consume the intent it produced before the next step looks for its own.
 */
package jp.co.renmeto.quiz_kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;

/** Star menu, award certificate, finish dialog and sound button of the root study screen. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /**
     * Runs everything queued on the paused main looper; without it, a dialog fragment committed by
     * a click would not exist yet when the test looks for it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The unchecked cast lets Robolectric build whichever study activity the app type names.
     * setup() takes it through its lifecycle up to resume, so its views can be clicked.
     */
    @SuppressWarnings("unchecked")
    private static Activity root() {
        Class<? extends Activity> type = (Class<? extends Activity>) QuizAppState.getInstance().getApplicationInformation().getAppType().studyActivityClass();
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Looks up the dialog fragment committed under the tag "menuDialog" and returns its Dialog.
     * The looper is drained first because fragment commits run later. If no such fragment was
     * shown, this throws a NullPointerException.
     */
    private static Dialog shownFragmentDialog(Activity activity) {
        idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("menuDialog")).getDialog();
    }

    /**
     * Opens the star menu through the navigation bar's settings button. The tests reopen it before
     * every entry rather than reusing one dialog.
     */
    private static Dialog starMenu(Activity activity) {
        activity.findViewById(R.id.qk_navigation_bar_settings_button).performClick();
        return shownFragmentDialog(activity);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks a button of the most recent alert dialog, such as BUTTON_POSITIVE on a confirmation,
     * and then drains the looper so the click's effects have run.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Assumes the next started intent wraps the real one under EXTRA_INTENT, as a chooser intent
     * does, and returns that inner intent.
     */
    private static Intent chosen(ShadowActivity activity) {
        return activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void starMenuEntriesOpenTheirTargets() {
        Activity activity = root();
        ShadowActivity shadow = shadowOf(activity);

        tap(starMenu(activity), R.id.qk_star_menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The inquiry entry asks first; only the positive answer below starts the mail chooser.
        tap(starMenu(activity), R.id.qk_star_menu_inquiry);
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent mail = chosen(shadow);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.qk_mail_to), mail.getDataString());

        tap(starMenu(activity), R.id.qk_star_menu_cheer_with_review);
        answer(AlertDialog.BUTTON_POSITIVE);
        // The review entry's positive answer opens the store page for this package directly, not
        // through a chooser.
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        // "not useful" offers the inquiry mail instead
        tap(starMenu(activity), R.id.qk_star_menu_cheer_with_review);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // This second positive answer goes to the inquiry prompt that replaced the review prompt.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, chosen(shadow).getAction());

        tap(starMenu(activity), R.id.qk_star_menu_recommend);
        Intent share = chosen(shadow);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.qk_app_name)));

        // The trademark entry starts nothing; it shows its text in an alert.
        tap(starMenu(activity), R.id.qk_star_menu_trademark);
        assertEquals(activity.getString(R.string.qk_trademark_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The menu is kept in a variable so its showing state can be checked after cancel.
        Dialog menu = starMenu(activity);
        tap(menu, R.id.qk_star_menu_cancel);
        assertFalse(menu.isShowing());
    }

    @Test
    public void reviewYesWithoutAStoreAppOpensNothing() {
        Activity activity = root();
        // With checkActivities(true), startActivity must resolve against installed packages. No
        // store app is present, so the app has to cope with the unresolvable link without a start
        // being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(starMenu(activity), R.id.qk_star_menu_cheer_with_review);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void certificateIsShownOnlyOnceAcquired() {
        Activity activity = root();
        ShadowActivity shadow = shadowOf(activity);
        Model model = QuizAppState.getInstance().getModel();

        tap(starMenu(activity), R.id.qk_star_menu_award_certificate);
        // Before any question is cleared, the certificate entry only shows a confirm message and
        // starts nothing.
        assertEquals(model.getAwardCertificate().getConfirmMessage(activity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadow.getNextStartedActivity());

        // Marks every question cleared and then recomputes each category's status, so the model
        // counts the certificate as acquired before the menu is tapped again.
        for (Question question : model.getQuestions()) {
            question.isCleared(true);
        }
        for (QuizCategory category : model.getQuizCategories()) {
            category.updateStatus();
        }
        tap(starMenu(activity), R.id.qk_star_menu_award_certificate);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(AwardCertificateActivity.class.getName(), intent.getComponent().getClassName());

        // The certificate screen is built from the started intent. Clicking its first content
        // child opens its own dialog, found under the same fragment tag.
        AwardCertificateActivity certificate = Robolectric.buildActivity(AwardCertificateActivity.class, intent).setup().get();
        ((ViewGroup) certificate.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Dialog dialog = shownFragmentDialog(certificate);
        tap(dialog, R.id.qk_award_certificate_share);
        assertEquals(Intent.ACTION_SEND, chosen(shadowOf(certificate)).getAction());
        tap(dialog, R.id.qk_award_certificate_close);
        assertTrue(certificate.isFinishing());
    }

    @Test
    public void backOnRootShowsFinishDialog() {
        Activity activity = root();
        ShadowActivity shadow = shadowOf(activity);
        Model model = QuizAppState.getInstance().getModel();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = shownFragmentDialog(activity);
        // A fresh model has no cleared questions, so the progress reads "0 / N", where N is the
        // question count.
        assertEquals("0 / " + model.getQuestionsCount(), ((TextView) dialog.findViewById(R.id.qk_finish_interstitial_progress)).getText().toString());
        // The back key only opens the dialog; the activity keeps running until close is tapped.
        assertFalse(activity.isFinishing());

        tap(dialog, R.id.qk_finish_interstitial_google_plus_one_button);
        Intent plusOne = shadow.getNextStartedActivity();
        assertEquals(GooglePlusOneButtonActivity.class.getName(), plusOne.getComponent().getClassName());
        // The screen is built from the intent the dialog started, and its cancel button must
        // finish it.
        GooglePlusOneButtonActivity plusOneActivity = Robolectric.buildActivity(GooglePlusOneButtonActivity.class, plusOne).setup().get();
        plusOneActivity.findViewById(R.id.qk_google_plus_one_button_dialog_cancel).performClick();
        assertTrue(plusOneActivity.isFinishing());

        tap(dialog, R.id.qk_finish_interstitial_recommend);
        assertEquals(Intent.ACTION_SEND, chosen(shadow).getAction());

        tap(dialog, R.id.qk_finish_interstitial_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundButtonSwitchesSoundAndIsKept() {
        Activity activity = root();
        ImageButton button = (ImageButton) activity.findViewById(R.id.qk_navigation_bar_se_sound_on_off_button);
        assertTrue(GR.i().isSoundOn());

        button.performClick();
        assertFalse(GR.i().isSoundOn());
        assertEquals(R.drawable.qk_icon_speaker_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        // the next start reads the choice back
        GR.reset(activity, new int[0]);
        // GR is rebuilt from the activity, and the off state survives that, so the choice was
        // stored rather than only held in memory.
        assertFalse(GR.i().isSoundOn());
    }
}
