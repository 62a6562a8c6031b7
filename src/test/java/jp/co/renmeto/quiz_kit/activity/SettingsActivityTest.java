/*
 * Exercises the settings screen under Robolectric: storage of the sound volume lists, the question
 * volume entry depending on the model, the confirm-then-reset flow for study records, and the
 * entries that open text, web and license pages. Screens are opened through open(), which first
 * takes down the activity built before, so a test can reopen settings and see what was read back.
 * Preferences are found by key, or by title through a depth-first search. Clicks go straight to
 * each preference's click listener rather than through the list view.
 */
package jp.co.renmeto.quiz_kit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume;
import jp.co.renmeto.quiz_kit.model.settings.SESoundVolume;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Controller of the settings activity opened last, or null before the first open(); it is kept
     * so the next open can take that activity down.
     */
    private ActivityController<SettingsActivity> shown;

    /** Opens the settings, closing the ones opened before as leaving them does. */
    private SettingsActivity open() {
        if (shown != null) {
            // Pause, stop and destroy run in the order that leaving the screen takes, so whatever
            // the activity does on the way out happens before the new instance reads its state.
            shown.pause().stop().destroy();
        }
        shown = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return shown.get();
    }

    private static PreferenceFragment fragment(SettingsActivity activity) {
        // The preference fragment sits in the content view, so it is found by android.R.id.content
        // rather than by a tag.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The first preference, at any depth, whose title is the given text. */
    private static Preference titled(PreferenceGroup group, String title) {
        // Searches depth-first in list order, so a match inside an earlier group wins over a later
        // top-level one. For example, with screen [A, Group[B, C]] and title "C", A fails, then
        // the group is searched and C is returned.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (title.equals(String.valueOf(preference.getTitle()))) {
                return preference;
            }
            // On a hit the nested search runs twice, once to test and once to return. When nothing
            // matches at any depth, the method returns null.
            if (preference instanceof PreferenceGroup && titled((PreferenceGroup) preference, title) != null) {
                return titled((PreferenceGroup) preference, title);
            }
        }
        return null;
    }

    private static void tap(Preference preference) {
        // Calls the listener directly; this throws a NullPointerException if the preference has no
        // click listener set.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    private static Intent next(SettingsActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void volumesAreReadBackAfterRestart() {
        SettingsActivity activity = open();
        // what the list dialog does when an entry is chosen
        ((ListPreference) fragment(activity).findPreference(BGMSoundVolume.KEY)).setValue(BGMSoundVolume.L.toString());
        ((ListPreference) fragment(activity).findPreference(SESoundVolume.KEY)).setValue(SESoundVolume.Off.toString());
        idle();
        // Right after the change, before any restart, the BGM level L reads back from GR as a
        // volume of 1.0.
        assertEquals(1.0f, GR.i().getBGMSoundVolume(), 0f);

        // Reopening destroys the first instance, so the values below come from storage, and the
        // summary must show the text for the stored entry.
        SettingsActivity again = open();
        ListPreference bgm = (ListPreference) fragment(again).findPreference(BGMSoundVolume.KEY);
        assertEquals("L", bgm.getValue());
        assertEquals(again.getString(R.string.qk_settings_sound_l), String.valueOf(bgm.getSummary()));
        assertEquals("Off", ((ListPreference) fragment(again).findPreference(SESoundVolume.KEY)).getValue());
        // Rebuilding GR shows the stored volume is used outside the settings screen as well.
        GR.reset(again, new int[0]);
        assertEquals(1.0f, GR.i().getBGMSoundVolume(), 0f);
    }

    @Test
    public void questionVolumeIsOfferedOnlyWhenQuestionsHaveSound() {
        List<Question> questions = QuizAppState.getInstance().getModel().getQuestions();
        assertNotNull(fragment(open()).findPreference(QuestionSoundVolume.KEY));
        // After the first question is replaced by one built from plain text fields, the next open
        // must leave the question volume entry out.
        questions.set(0, new Question(new String[] {"silent", "silent", "?", "", "", "", "!"}));
        assertNull(fragment(open()).findPreference(QuestionSoundVolume.KEY));
    }

    @Test
    public void resetAsksThenClearsTheRecord() {
        // With exactly one subject, the reset list is expected to start with that subject's first
        // category; otherwise it starts with the first subject.
        boolean perCategory = QuizAppState.getInstance().getModel().getSubjects().size() == 1;
        StudyObject object = perCategory
                ? QuizAppState.getInstance().getModel().getSubjects().get(0).getQuizCategories().get(0)
                : QuizAppState.getInstance().getModel().getSubjects().get(0);
        // Clearing every question and recomputing each category's status gives the reset a nonzero
        // cleared count to remove.
        for (Question question : QuizAppState.getInstance().getModel().getQuestions()) {
            question.isCleared(true);
        }
        for (QuizCategory category : QuizAppState.getInstance().getModel().getQuizCategories()) {
            category.updateStatus();
        }
        int clearedBefore = QuizAppState.getInstance().getModel().getClearedQuestionsCount();
        SettingsActivity activity = open();
        PreferenceGroup reset = (PreferenceGroup) titled(fragment(activity).getPreferenceScreen(), activity.getString(R.string.qk_settings_reset));

        // The first child of the reset group is the entry for the chosen object. Tapping it only
        // asks, so the cleared count stays unchanged until the positive button is clicked.
        tap(reset.getPreference(0));
        assertEquals(activity.getString(R.string.qk_settings_reset_study_object_ask, object.getName()),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(clearedBefore, QuizAppState.getInstance().getModel().getClearedQuestionsCount());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, object.getClearedQuestionsCount());
        // Only the object's own questions are reset. For example, with 40 cleared in total and 10
        // questions in the object, 30 stay cleared.
        assertEquals(clearedBefore - object.getQuestionsCount(), QuizAppState.getInstance().getModel().getClearedQuestionsCount());
        assertEquals(activity.getString(R.string.qk_settings_reset_study_object_done, object.getName()),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void etcAndCopyrightItemsOpenTheirPages() {
        SettingsActivity activity = open();
        PreferenceGroup screen = fragment(activity).getPreferenceScreen();

        tap(titled(screen, activity.getString(R.string.qk_privacy_policy)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The policy entry asks before leaving the app. The started URL must begin with the
        // configured policy address, with the package name as its app_id query.
        assertTrue(next(activity).getDataString().startsWith("https://www.quizapp.example/privacy.html?app_id=" + activity.getPackageName()));

        tap(titled(screen, activity.getString(R.string.qk_settings_privacy_policy_title)));
        // Each page activity is built from the intent the settings started, so it reads the extras
        // the settings put in.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, next(activity)).setup().get();
        assertEquals(activity.getString(R.string.qk_settings_privacy_policy_text), ((TextView) text.findViewById(R.id.qk_text_text)).getText().toString());

        tap(titled(screen, activity.getString(R.string.qk_settings_privacy_policy_html_title)));
        HTMLActivity html = Robolectric.buildActivity(HTMLActivity.class, next(activity)).setup().get();
        assertEquals(activity.getString(R.string.qk_settings_privacy_policy_html_url), shadowOf((WebView) html.findViewById(R.id.qk_html)).getLastLoadedUrl());

        tap(titled(screen, activity.getString(R.string.qk_settings_apache_license)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The license entry also asks first and then starts the page with a progress indicator.
        assertEquals(ProgressHTMLActivity.class.getName(), next(activity).getComponent().getClassName());

        tap(titled(screen, activity.getString(R.string.qk_settings_close)));
        // The close entry finishes the settings activity itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textPageShowsTheImageItIsGiven() {
        // The intent is built by hand with the three extras the text page reads: a title, a text
        // and an image resource id.
        Intent intent = new Intent().putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title", "leaf")
                .putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text", "a leaf")
                .putExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", R.drawable.sample_image_leaf);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        ImageView image = (ImageView) text.findViewById(R.id.qk_text_image);
        // getCreatedFromResId shows which resource the image view's drawable was loaded from.
        assertEquals(R.drawable.sample_image_leaf, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void progressPageClosesAfterAFailedMainPage() {
        Intent intent = new Intent().putExtra("jp.co.renmeto.quiz_kit.title_name", "Apache License 2.0")
                .putExtra("jp.co.renmeto.quiz_kit.url", "https://www.apache.org/licenses/LICENSE-2.0.txt");
        ProgressHTMLActivity page = Robolectric.buildActivity(ProgressHTMLActivity.class, intent).setup().get();
        WebView view = (WebView) page.findViewById(R.id.qk_html);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // isForMainFrame returns true, so the error counts as a failure of the page itself rather
        // than of a sub-resource; the other methods only satisfy the interface.
        WebResourceRequest mainFrame = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://www.apache.org/licenses/LICENSE-2.0.txt"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };

        // The error is reported before the page finishes, with a null response, and the alert is
        // checked only after onPageFinished.
        client.onReceivedHttpError(view, mainFrame, null);
        client.onPageFinished(view, "https://www.apache.org/licenses/LICENSE-2.0.txt");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.qk_server_error_message), shadowOf(alert).getMessage().toString());
        // Confirming the server error alert must close the page.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
