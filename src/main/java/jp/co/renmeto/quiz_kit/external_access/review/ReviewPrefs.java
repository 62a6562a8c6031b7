/*
 * Keeps review-prompt state in the default SharedPreferences: a launch counter, a "rated" flag and
 * a "don't show again" flag. Each key is a prefix plus the app's versionCode, so a new version
 * starts again from zero with both flags cleared. recordLaunch counts launches and shows the
 * dialog on every third one unless a flag is set. showReviewDialog sets the rated flag when yes is
 * pressed and the do-not-show flag when no is pressed. The context passed in must be an Activity.
 */
package jp.co.renmeto.quiz_kit.external_access.review;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import jp.co.renmeto.quiz_kit.external_access.dialog.ReviewDialogFragment;

public class ReviewPrefs
{
    private static String launchCountPrefix = "review_launch_count_";
    private static String ratePrefix = "review_rate_";
    private static String doNotShowPrefix = "review_do_not_show_again_";

    public static void recordLaunch(Context context)
    {
        int versionCode = ReviewPrefs.getVersionCode(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Keys look like "review_launch_count_" followed by the number, for example
        // "review_launch_count_12" for versionCode 12.
        int launchCount = prefs.getInt(launchCountPrefix + versionCode, 0);
        boolean rate = prefs.getBoolean(ratePrefix + versionCode, false);
        boolean doNotShow = prefs.getBoolean(doNotShowPrefix + versionCode, false);

        SharedPreferences.Editor editor = prefs.edit();
        // With pre-increment, the value stored and the value tested below are both the new count;
        // the first launch stores 1, and launches 3, 6 and 9 pass the modulo test.
        editor.putInt(launchCountPrefix + versionCode, ++launchCount);
        editor.commit();

        // 3回起動ごとに, 未評価かつ非表示指定がなければ表示する
        if ((launchCount % 3 == 0) && (!rate) && (!doNotShow))
        {
            ReviewPrefs.showReviewDialog(context);
        }
    }

    public static void showReviewDialog(final Context context)
    {
        // This cast throws ClassCastException for a non-Activity context, such as the application
        // context.
        Activity activity = (Activity) context;
        new ReviewDialogFragment().setYesListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int versionCode = ReviewPrefs.getVersionCode(context);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ratePrefix + versionCode, true);
                editor.commit();
            }
        }).setNoListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int versionCode = ReviewPrefs.getVersionCode(context);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(doNotShowPrefix + versionCode, true);
                editor.commit();
            }
        }).showReviewDialog(activity.getFragmentManager());
    }

    private static int getVersionCode(Context context)
    {
        // If the package lookup fails, 0 stays as the version, so every key then ends in "0".
        int versionCode = 0;
        try
        {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        }
        catch (PackageManager.NameNotFoundException afe)
        {
        }
        return versionCode;
    }
}
