package com.kf.utils;

import android.util.Log;

/**
 * Framework log switch: every message goes to logcat under the tag "kf_framework" (or the given
 * tag) while the logs are open, and is dropped once cancelAllKFLogs has run.
 */
public class KFLog {
    private static final String TAG = "kf_framework";
    private static boolean enabled = true;

    private KFLog() {
    }

    public static void openAllFKLogs() {
        enabled = true;
    }

    public static void cancelAllKFLogs() {
        enabled = false;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
