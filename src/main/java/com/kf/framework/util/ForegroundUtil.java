/*
 * Tells whether the app's process is in the foreground by asking the ActivityManager for the
 * running processes and checking the importance of the one named after the package.
 */
package com.kf.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundUtil {

    private ForegroundUtil() {
    }

    /**
     * True while the app's process is the foreground process, i.e. one of its screens is shown.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked; other processes of
            // the app are never considered.
            if (context.getPackageName().equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
