/*
 * Drives ShareHelper and AppUtils against Robolectric's package manager and reads the intents they
 * start. A general share goes through a chooser that wraps a plain-text send, while a Twitter
 * share goes straight to that app once its package is installed. An affiliated app opens its store
 * page until its package and launcher activity are added, after which it is launched directly.
 */
package jp.co.renmeto.app_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelperTest {

    @Test
    public void shareToOthersOpensAChooserWithTheText() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast picks which share overload the null argument goes to.
        ShareHelper.share(app, ShareType.Others, "Pick", "hello", (Uri) null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The real send intent is carried inside the chooser as its EXTRA_INTENT.
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToTwitterGoesStraightToTheTwitterApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager starts with no Twitter package, so sharing to it stays unavailable
        // until one is installed.
        assertFalse(AppUtils.isAvailableShareToTwitter(app));
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(app.getPackageManager()).installPackage(twitter);
        assertTrue(AppUtils.isAvailableShareToTwitter(app));

        ShareHelper.share(app, ShareType.Twitter, "Pick", "hello", (Uri) null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        // No chooser here: the send intent is aimed at the Twitter package itself.
        assertEquals("com.twitter.android", started.getPackage());
    }

    @Test
    public void affiliatedAppIsLaunchedWhenInstalledElseItsStorePageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.openMarket(app, "com.example.quiz");
        assertEquals(Uri.parse("market://details?id=com.example.quiz"), shadowOf(app).getNextStartedActivity().getData());

        assertFalse(AppUtils.isInstalled(app, "com.example.quiz"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.quiz";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.quiz", "com.example.quiz.Main");
        // Both a package and an activity answering MAIN with the LAUNCHER category are added
        // before isInstalled is checked again, and launchApp starts that very component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        assertTrue(AppUtils.isInstalled(app, "com.example.quiz"));

        AppUtils.launchApp(app, "com.example.quiz");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
