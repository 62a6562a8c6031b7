// Stand-in for android.support.v4.content.ContextCompat (Android support library v4): hands on to the
// framework's Context calls.
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {
    protected ContextCompat() {
    }

    /**
     * This calls the API 23 Context method outright, unlike the support library, which falls back
     * to Resources on older releases.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
