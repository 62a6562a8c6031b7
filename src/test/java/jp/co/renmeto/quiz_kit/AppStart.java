/*
 * Starts the app from its launcher intent and plays through it for up to 50 simulated seconds, one
 * main-looper second per step. Each step does at most one thing: close a shown ad window, answer a
 * newly shown dialog, or follow the next activity the current screen started. At the end it prints
 * the last screen's texts and saves its drawing as target/screen.png. Native graphics mode makes
 * that drawing real pixels.
 */
package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: does what the Android host does when a user taps the launcher icon.
 * Run with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager gives null when the manifest declares no launcher activity, which
        // the next line reports.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertNotNull("no launcher activity in the manifest", launch);
        Activity current = launch(launch);
        // getLatestDialog can return the same dialog on later steps, so this set makes each dialog
        // be printed and answered only once.
        Set<Dialog> answered = new HashSet<>();
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View adClose = adCloseButton(current);
            if (adClose != null) {
                System.out.println("== ad ==");
                printTexts(adClose.getRootView());
                System.out.println("(taps its close button)");
                adClose.performClick();
                // The continue leaves the other checks for later steps, so the looper runs another
                // second between actions.
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && answered.add(dialog)) {
                System.out.println("== dialog ==");
                printTexts(dialog.getWindow().getDecorView());
                // Only an AlertDialog with a positive button is tapped; any other dialog is
                // printed and left open.
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    System.out.println("(taps the positive button)");
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                continue;
            }
            // Taking the next started intent removes it from the queue. When launch gives null,
            // the run stays on the current screen.
            Intent next = shadowOf(current).getNextStartedActivity();
            Activity started = next == null ? null : launch(next);
            if (started != null) {
                current = started;
            }
        }
        System.out.println("== screen: " + current.getClass().getName() + " ==");
        View decor = current.getWindow().getDecorView();
        printTexts(decor);
        // A decor that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so each side is at least 1.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png (" + w + "x" + h + ")");
    }

    /** The close button of an ad shown in a window of its own over the activity (the splash interstitial). */
    private static View adCloseButton(Activity activity) {
        // The window manager's shadow lists the root views added to windows, including the
        // activity's own decor and any ad window over it.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            // The splash button is looked up by ID in every root. The fallback to the first
            // ImageButton applies only to windows other than the activity's, so an ImageButton of
            // the activity itself is not taken.
            View close = view.findViewById(R.id.qk_splash_interstitial_close_button);
            if (close == null && view != activity.getWindow().getDecorView()) {
                close = firstImageButton(view); // the plain holder's close button
            }
            // isShown also needs every ancestor visible and the view attached, so a hidden button
            // is passed over.
            if (close != null && close.isShown()) {
                return close;
            }
        }
        return null;
    }

    private static View firstImageButton(View view) {
        if (view instanceof ImageButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstImageButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity launch(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent without a component cannot be built as one of the app's activities here, so it
        // is printed and dropped.
        if (component == null) {
            System.out.println("== intent left to another app: " + intent + " ==");
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // fail throws an AssertionError, so the null return is never reached.
            fail("the app's activity " + component.getClassName() + " is not built yet (see pom.xml's excluded files)");
            return null;
        }
        System.out.println("== starts " + type.getName() + " ==");
        // setup takes the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
