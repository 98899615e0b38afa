/*
 * Tag and switch are static, so setTag and setDebugable affect every caller in the process; until
 * they run, messages go under "LogUtils" and debug output is off.
 */
package com.priravan.sdk.middle.util;

import android.util.Log;

/**
 * Log under one tag. Errors are always written; the rest only while debugging is on.
 */
public class LogUtils {
	private static String sTag = "LogUtils";
	private static boolean sDebugable = false;

	public static void setTag(String tag) {
		sTag = tag;
	}

	public static void setDebugable(boolean debugable) {
		sDebugable = debugable;
	}

	public static void v(String msg) {
		if (sDebugable) {
			Log.v(sTag, msg);
		}
	}

	public static void d(String msg) {
		if (sDebugable) {
			Log.d(sTag, msg);
		}
	}

	public static void i(String msg) {
		if (sDebugable) {
			Log.i(sTag, msg);
		}
	}

	public static void w(String msg) {
		if (sDebugable) {
			Log.w(sTag, msg);
		}
	}

	public static void e(String msg) {
		Log.e(sTag, msg);
	}

	public static void e(Throwable e) {
		// Logs the stack trace with an empty message.
		Log.e(sTag, "", e);
	}

	public static void e(String msg, Throwable e) {
		Log.e(sTag, msg, e);
	}
}
