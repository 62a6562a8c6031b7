/*
 * Both methods have empty bodies, so each call discards its text, arguments and context.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

public class MessageLog {
    public static void logWithContext(Context context, String text, Object... args) {
    }

    public static void log(String text, Object... args) {
    }
}
