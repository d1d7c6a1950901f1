/*
 * Each method forwards to android.util.Log at the matching level; the one-argument forms use the
 * shared tag.
 */
package com.lornedex.dajiabang.utils;

import android.util.Log;

/**
 * Log helpers; the forms without a tag log under "dajiabang".
 */
public class LogUtil {

    private static final String TAG = "dajiabang";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }
}
