package com.kf.framework;

import android.content.Context;
import android.os.SystemClock;

import com.kf.utils.ToastBuilder;

/**
 * Guards against calls repeated faster than a user can mean them.
 */
public class UXUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastRequestTime = -1;

    private UXUtils() {
    }

    /**
     * True when the previous accepted call was less than a second ago; such a call is not counted.
     */
    public static boolean isFastRequest() {
        long now = SystemClock.elapsedRealtime();
        if (lastRequestTime >= 0 && now - lastRequestTime < MIN_INTERVAL) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    /**
     * As isFastRequest(), and shows message as a toast when the call is too fast and showToast is
     * set.
     */
    public static boolean isFastRequest(boolean showToast, Context context, String message) {
        boolean fast = isFastRequest();
        if (fast && showToast) {
            ToastBuilder.make(context, message, ToastBuilder.DEFAULT_TOAST);
        }
        return fast;
    }
}
