/*
 * Wraps android.util.Log with a global PRINT_LOG switch. While it is false, verbose, debug, info
 * and warn calls and printStackTraceI are dropped, and the log methods return 0 instead of Log's
 * result. Error calls, printStackTraceE, getStackTraceString and isLoggable always reach Log.
 */
package com.vc.utils.log;

import android.util.Log;

/**
 * This class is a replacement for android.util.Log class.
 */
public class AppLogger {

    /**
     * Public and mutable, so any code can switch the gated output off at runtime; it starts as
     * true.
     */
    public static boolean PRINT_LOG = true;

    /**
     * These level values match the android.util.Log constants, so they can be passed to
     * isLoggable.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    /**
     * Printing stack trace always
     *
     * @param throwable - exception or error or any other throwable object
     */
    public static void printStackTraceE(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Printing stack trace if PRINT_LOG is set
     *
     * @param throwable - exception or error or any other throwable object
     */
    public static void printStackTraceI(Throwable throwable) {
        if (PRINT_LOG) {
            throwable.printStackTrace();
        }
    }

    public static int v(String tag, String msg) {
        return PRINT_LOG ? Log.v(tag, msg) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return PRINT_LOG ? Log.v(tag, msg, tr) : 0;
    }

    public static int d(String tag, String msg) {
        return PRINT_LOG ? Log.d(tag, msg) : 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return PRINT_LOG ? Log.d(tag, msg, tr) : 0;
    }


    public static int i(String tag, String msg) {
        return PRINT_LOG ? Log.i(tag, msg) : 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return PRINT_LOG ? Log.i(tag, msg, tr) : 0;
    }

    public static int w(String tag, String msg) {
        return PRINT_LOG ? Log.w(tag, msg) : 0;
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /**
     * Checks Log's own per-tag level and ignores PRINT_LOG.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

}
