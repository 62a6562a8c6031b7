/*
 * Lists three handwriting recognition levels, each with a recognition count and a string resource
 * for its label. The choice is stored in the default shared preferences under the enum's class
 * name. currentValue parses the stored name and falls back to the app type's default. entryStrings
 * and valueStrings build labels and stored names in matching declaration order.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;

public enum TegakiRecognitionLevel {
    /**
     * The recognition counts are LOW 10, MIDDLE 3 and HIGH 1, so a higher level means a lower
     * count.
     */
    LOW(10, R.string.qk_settings_tegaki_recognition_level_low),
    MIDDLE(3, R.string.qk_settings_tegaki_recognition_level_middle),
    HIGH(1, R.string.qk_settings_tegaki_recognition_level_high);

    public static String KEY = TegakiRecognitionLevel.class.getName();

    private int mRecognitionCount;
    private int mNameResID;

    TegakiRecognitionLevel(int count, int nameResID) {
        mRecognitionCount = count;
        mNameResID = nameResID;
    }

    /**
     * The method name is spelled as shown, and callers must use that spelling.
     */
    public int getRecgnitionCount() { return mRecognitionCount; }

    public int getResID() { return mNameResID; }

    /**
     * The stored text is the constant name, such as "MIDDLE".
     */
    public static TegakiRecognitionLevel currentValue(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        TegakiRecognitionLevel defaultValue = QuizAppState.getInstance().getApplicationInformation().getAppType().getDefaultTegakiRecognitionLevel();
        try {
            return valueOf(prefs.getString(KEY, defaultValue.toString()));
        } catch (IllegalArgumentException e) {
            // If the stored text does not name a constant, valueOf throws and the app type's
            // default is returned.
            return defaultValue;
        }
    }

    /**
     * Labels come from each value's string resource, in the same order as valueStrings.
     */
    public static String[] entryStrings(Context context) {
        String[] result = new String[values().length];
        int i = 0;
        for (TegakiRecognitionLevel value: values()) {
            result[i++] = context.getString(value.getResID());
        }
        return result;
    }

    /**
     * Returns the constant names, matching the format that currentValue parses.
     */
    public static String[] valueStrings() {
        String[] result = new String[values().length];
        int i = 0;
        for (TegakiRecognitionLevel value: values()) {
            result[i++] = value.toString();
        }
        return result;
    }
}
