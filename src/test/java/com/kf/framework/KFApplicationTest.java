/*
 * Checks what the application does on start. It stores version code, version name and app name in
 * the preferences named after the package, installs UnCExcHandler as the default handler, and
 * stores the server's update answer.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.kf.utils.uncexc.UnCExcHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KFApplicationTest {

    @Test
    public void startStoresPackageInfoAsksTheServerAndInstallsTheCrashHandler() throws Exception {
        KFApplication app = (KFApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("com.fk.channel.sdk.nox", 0);
        assertEquals(1, prefs.getInt(KFApplication.KEY_VERSION_CODE, -1));
        assertEquals("1.0", prefs.getString(KFApplication.KEY_VERSION_NAME, null));
        assertEquals("KF游戏", prefs.getString(KFApplication.KEY_APP_NAME, null));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCExcHandler);
        // the server announces no update: the answer is stored as "no forced update"
        assertTrue(Ui.idleUntil(() -> prefs.contains(KFApplication.KEY_APP_FORCED_UPDATING)));
        assertFalse(prefs.getBoolean(KFApplication.KEY_APP_FORCED_UPDATING, true));
    }
}
