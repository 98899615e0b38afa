/*
 * Sets the update-check system properties before any test runs, announcing version 1 with a
 * download URL, and checks that the application stores the announced code but marks no forced
 * update and keeps an empty URL. The version property is set back to "0" after the class, so later
 * test classes in the same JVM see no announcement.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server stand-in announces version 1, the version the app already has. */
@RunWith(RobolectricTestRunner.class)
public class SameVersionUpdateTest {

    @BeforeClass
    public static void announceSameVersion() {
        System.setProperty("stub.update.version", "1");
        System.setProperty("stub.update.url", "http://download.sdkhost.example/game-1.apk");
    }

    @AfterClass
    public static void announceNothing() {
        System.setProperty("stub.update.version", "0");
    }

    @Test
    public void aVersionThatIsNotNewerForcesNoUpdate() throws Exception {
        SharedPreferences prefs = KFApplication.getInstance().getPreferences();
        // The code key appearing in the preferences marks the end of the check; the defaults true
        // and null make a missing value fail the assertions below.
        assertTrue(Ui.idleUntil(() -> prefs.contains(KFApplication.KEY_APP_FORCED_UPDATING_CODE)));
        assertEquals(1, prefs.getInt(KFApplication.KEY_APP_FORCED_UPDATING_CODE, 0));
        assertFalse(prefs.getBoolean(KFApplication.KEY_APP_FORCED_UPDATING, true));
        assertEquals("", prefs.getString(KFApplication.KEY_APP_FORCED_UPDATING_URL, null));
    }
}
