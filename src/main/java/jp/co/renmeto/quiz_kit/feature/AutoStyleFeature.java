/*
 * Reads the auto style feature's two boolean resource flags from the given context each time they
 * are called, with nothing cached.
 */
package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;

public class AutoStyleFeature {
    public static boolean isAutoStyleEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_auto_style_enabled);
    }

    public static boolean isAutoStyleSubject(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_auto_style_is_subject);
    }
}
