/*
 * Static helpers that write a message under the TAG below: log and debug both go to Log.d, info to
 * Log.i and verbose to Log.v, while print goes to System.out instead.
 */
package com.telnotix.module.shopkeeper.util;

import android.util.Log;

/**
 * Log output of the shopkeeper's request layer and screens, all under one tag.
 */
public class DebugLog {

    private static final String TAG = "TelnoTixKeeper";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        System.out.println(message);
    }
}
