/*
 * Ends the current app's process at once through its own process id.
 */
package com.kf.utils;

public class LifeCycleUtils {

    private LifeCycleUtils() {
    }

    /**
     * Kills this app's process.
     */
    public static void killAppProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
