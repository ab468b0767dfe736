package com.zalremex.smokyinklibrary.app;

import android.util.Log;

/**
 * Logs through android.util.Log under one default tag. Logging starts enabled, so messages logged
 * before the application configures it (RuntimeEnvironment.init) are not lost.
 */
public class LogUtils {

    private static boolean logEnabled = true;
    private static String defaultTag = "LogUtils";

    public static void logEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void defaultTag(String tag) {
        defaultTag = tag;
    }

    public static void debug(String message) {
        if (logEnabled) {
            Log.d(defaultTag, message);
        }
    }

    public static void info(String message) {
        if (logEnabled) {
            Log.i(defaultTag, message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (logEnabled) {
            Log.e(defaultTag, message, throwable);
        }
    }
}
