/*
 * Drives a forced update. Before the class runs, system properties read by the test server
 * announce version 2 and a download URL. The test then waits for the application to store the
 * update flag, URL and code, and taps the update button on the splash dialog. It checks that the
 * button opens the URL in a view intent, that no other activity starts, and that the dialog stays
 * up. After the class, the version is set back to 0 so later classes see no update.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The server stand-in announces version 2 of the app, which is at version 1. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    private static final String URL = "http://download.sdkhost.example/game-2.apk";

    @BeforeClass
    public static void announceNewVersion() {
        System.setProperty("stub.update.version", "2");
        System.setProperty("stub.update.url", URL);
    }

    @AfterClass
    public static void announceNothing() {
        System.setProperty("stub.update.version", "0");
    }

    @Test
    public void splashShowsTheUpdateDialogWhoseButtonOpensTheDownloadUrl() throws Exception {
        SharedPreferences prefs = KFApplication.getInstance().getPreferences();
        // The update check answers after the application starts, so the test idles until the
        // forced-update flag appears in the preferences.
        assertTrue(Ui.idleUntil(() -> prefs.getBoolean(KFApplication.KEY_APP_FORCED_UPDATING, false)));
        assertEquals(URL, prefs.getString(KFApplication.KEY_APP_FORCED_UPDATING_URL, null));
        assertEquals(2, prefs.getInt(KFApplication.KEY_APP_FORCED_UPDATING_CODE, 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Ui.click(dialog.getWindow().getDecorView(), "立即更新");

        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
        // the game is not started while an update is forced
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dialog.isShowing());
    }
}
