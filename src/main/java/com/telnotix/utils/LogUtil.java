/*
 * Thin gate over android.util.Log. Every method checks the shared enabled flag and writes under
 * tag "TelnoTix". log, debug and d go to debug level, print to verbose, and i to info.
 */
package com.telnotix.utils;

import android.util.Log;

/**
 * 日志输出：所有方法写到同一个标签下，按级别区分。
 */
public class LogUtil {

    public static final String TAG = "TelnoTix";

    /** 为 false 时不输出任何日志 */
    public static boolean enabled = true;

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" rather than failing.
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void i(String msg) {
        info(msg);
    }
}
