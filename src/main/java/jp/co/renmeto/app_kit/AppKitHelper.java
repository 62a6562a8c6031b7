package jp.co.renmeto.app_kit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.ad.Ad;

/**
 * Static helpers shared by the app kit and the quiz screens.
 */
public final class AppKitHelper {
	/**
	 * One generator serves every random helper below, so all of them draw from the same sequence.
	 */
	private static final Random sRandom = new Random();

	private AppKitHelper() {
	}

	/**
	 * Html helpers: the legacy mode on API 24 and later, the old call before it.
	 */
	public static class HtmlUtils {
		@SuppressWarnings("deprecation")
		public static Spanned fromHtml(String html) {
			if (Build.VERSION.SDK_INT >= 24) {
				return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
			}
			return Html.fromHtml(html);
		}
	}

	public static class ViewHelper {
		public static void setBackground(View view, Drawable drawable) {
			view.setBackground(drawable);
		}
	}

	/**
	 * Null counts as empty; white space counts as content here, unlike hasText.
	 */
	public static boolean isNotEmpty(CharSequence s) {
		return s != null && s.length() > 0;
	}

	public static boolean isEmpty(CharSequence s) {
		return !isNotEmpty(s);
	}

	/**
	 * True when the text holds more than white space.
	 */
	public static boolean hasText(CharSequence s) {
		// trim drops every character up to U+0020, so " \t" gives false and " a " gives true.
		return s != null && s.toString().trim().length() > 0;
	}

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object o) {
		// The cast is unchecked: a wrong target type fails only where the result is used, with a
		// ClassCastException.
		return (T) o;
	}

	/**
	 * Null gives an empty string. Each character is handled once, so "a<b" becomes "a&lt;b" and an
	 * existing "&amp;" becomes "&amp;amp;".
	 */
	public static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A random element, or null for an empty list.
	 */
	public static <T> T randomElement(List<T> list) {
		// The list itself must not be null; the index runs from 0 to size - 1.
		return list.isEmpty() ? null : list.get(sRandom.nextInt(list.size()));
	}

	/**
	 * A random value from min to max, both included.
	 */
	public static int random(int min, int max) {
		// Requires max >= min. For example, random(1, 6) calls nextInt(6), which gives 0..5, so
		// the result is 1..6. If max < min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return min + sRandom.nextInt(max - min + 1);
	}

	public static boolean randomBoolean() {
		return sRandom.nextBoolean();
	}

	/**
	 * The number in the string, or the default when it is null, empty or not a number.
	 */
	public static int parseIntOrDefault(String s, int defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Because of trim, " 42 " parses as 42. A number outside the int range also throws
			// NumberFormatException and gives the default.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * True while the app kit's ad registry is switched on.
	 */
	public static boolean isEnabled() {
		return Ad.i().enabled();
	}

	/**
	 * True when this build supports the app kit's walls, i.e. its ad registry is switched on.
	 */
	public static boolean isSupported() {
		return Ad.i().enabled();
	}

	/**
	 * True when the active network is connected.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as disconnected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reads a flag from the default preferences; false when it was never written.
	 */
	@SuppressWarnings("deprecation")
	public static boolean getBooleanPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
}
