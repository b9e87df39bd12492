/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package com.jalletix.baselibrary.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
