/*
 * Forwards messages to android.util.Log under one shared tag, but only while the static enabled
 * flag is true. Since the flag starts false, nothing is logged until some caller sets it.
 */
package com.tallevia.manhattan.tools;

import android.util.Log;

public class LogUtils {

    public static boolean enabled = false;

    /**
     * Mutable, so changing it affects every later call.
     */
    public static String tag = "HQ";

    private LogUtils() {
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void logVerbose(String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

}
