/*
 * Reads the bookmarks feature's two boolean resource flags from the given context each time they
 * are called, with nothing cached.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;

public class BookmarksFeature {
    public static boolean isBookmarksEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_bookmarks_enabled);
    }

    public static boolean isBookmarksSubject(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_bookmarks_is_subject);
    }
}
