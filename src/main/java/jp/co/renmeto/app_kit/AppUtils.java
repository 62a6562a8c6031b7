/*
 * Looks up, starts and opens the store page for other apps by package name, and sends an image to
 * one. Every activity start goes through the private start helper, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Image sending is handed to
 * ShareHelper.share.
 */
package jp.co.renmeto.app_kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Other apps: whether one is installed, starting it, its store page, and sending an image to one.
 */
public final class AppUtils {

	private AppUtils() {
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * exception becomes false; flags 0 asks for no extra package details.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage gives null when the package is absent or has no launcher
		// entry, and then nothing is started.
		if (intent != null) {
			start(context, intent);
		}
	}

	public static void openMarket(Context context, String packageName) {
		// No handler check is made here, so the result depends on an app being able to handle the
		// market: scheme.
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	public static boolean isAvailableShareToTwitter(Context context) {
		// Checks only that the package named by ShareType.Twitter is installed.
		return isInstalled(context, ShareType.Twitter.getPackageName());
	}

	public static void sendImageTo(Activity activity, ShareType shareType, String title, String message, Bitmap image) {
		ShareHelper.share(activity, shareType, title, message, image);
	}

	/**
	 * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the flag is
	 * added to the caller's own intent.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
