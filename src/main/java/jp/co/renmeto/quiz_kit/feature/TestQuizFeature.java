package jp.co.renmeto.quiz_kit.feature;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;

/**
 * Reads the test quiz feature's two boolean resource flags from the given context each time they
 * are called, with nothing cached.
 */
public class TestQuizFeature {

    public static boolean isTestQuizEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_test_quiz_enabled);
    }

    public static boolean isTestQuizSubject(Context context) {
        return context.getResources().getBoolean(R.bool.qk_feature_test_quiz_is_subject);
    }
}
