package com.tordevio.core.log;

import android.util.Log;

/**
 * Log wrapper over android.util.Log; nothing is written while logging is disabled.
 */
public final class LogUtils {
    public static final String TAG = "LogUtils";
    public static volatile boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void v(String tag, String msg) {
        if (logEnable) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (logEnable) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    /**
     * The message is formatted only when arguments are given, so a lone "%" stays as it is.
     */
    public static void i(String tag, String msg, Object... args) {
        if (logEnable) Log.i(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (logEnable) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        if (logEnable) Log.e(TAG, msg, tr);
    }
}
