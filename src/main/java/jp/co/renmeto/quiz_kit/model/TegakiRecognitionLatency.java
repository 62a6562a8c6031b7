/*
 * Lists the handwriting recognition delays from 500 to 3000 ms and stores the chosen one in the
 * default shared preferences under the enum's class name. currentValue reads the stored constant
 * name and falls back to the app type's default. The two string-array builders produce display
 * labels and stored values in the same declaration order, so index i of one matches index i of the
 * other.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;

public enum TegakiRecognitionLatency {
    /**
     * Each value is in milliseconds.
     */
    Latency500(500), Latency1000(1000), Latency1500(1500),
    Latency2000(2000), Latency2500(2500), Latency3000(3000);

    public static String KEY = TegakiRecognitionLatency.class.getName();
    
    int mLatency;
    
    TegakiRecognitionLatency(int latency) { mLatency = latency; }
    
    public int getLatency() { return mLatency; }
    
    public String getName(Context context) {
        // The value is divided by 1000 as a float, so 1500 is formatted as 1.5 seconds.
        return context.getString(R.string.qk_v_seconds, ((float) getLatency()) / 1000);
    }
    
    /**
     * The stored text is the constant name, such as "Latency1000".
     */
    public static TegakiRecognitionLatency currentValue(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        TegakiRecognitionLatency defaultValue = QuizAppState.getInstance().getApplicationInformation().getAppType().getDefaultTegakiLatency();
        try {
            return valueOf(prefs.getString(KEY, defaultValue.toString()));
        } catch (IllegalArgumentException e) {
            // An unknown name stored in preferences makes valueOf throw, and the app type's
            // default is used instead.
            return defaultValue;
        }
    }
    
    /**
     * Gives the display labels, in the same order as valueStrings.
     */
    public static String[] entryStrings(Context context) {
        String[] result = new String[values().length];
        int i = 0;
        for (TegakiRecognitionLatency value: values()) {
            result[i++] = value.getName(context);
        }
        return result;
    }

    /**
     * Gives the constant names, which are the texts that currentValue later parses.
     */
    public static String[] valueStrings() {
        String[] result = new String[values().length];
        int i = 0;
        for (TegakiRecognitionLatency value: values()) {
            result[i++] = value.toString();
        }
        return result;
    }
}
