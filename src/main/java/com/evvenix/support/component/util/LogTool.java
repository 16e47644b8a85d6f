/*
 * Logs error messages, under a default tag or the caller's.
 */
package com.evvenix.support.component.util;

import android.util.Log;

/**
 * Error logging.
 */
public class LogTool {

    private static final String TAG = "evvenix";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
