/*
 * Thin static wrapper over android.util.Log: each method forwards the tag and message unchanged at
 * one level, and errorWithThrowable also passes the throwable so that its stack trace is logged.
 */
package com.android.gifsep.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public final class AppLog {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static String logFileName = "Log.txt";
    private static int logLevel = 0;

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
