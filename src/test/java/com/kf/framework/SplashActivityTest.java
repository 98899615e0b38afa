/*
 * Checks SplashActivity's start path under Robolectric: it empties the cache folder, shows a saved
 * crash log in a dialog when one exists, then starts the game activity and finishes itself. Each
 * test runs two seconds of simulated time with Ui.idle before checking what the application
 * started.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.kf.utils.LogText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Returns the class name of the next intent the application started, or null when none was
     * started.
     */
    private static String nextStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashClearsTheCacheAndStartsTheGame() throws Exception {
        // Puts a file into the cache folder so the test can see it removed while the folder itself
        // stays.
        File cached = new File(KFApplication.sdCachePath, "old.dat");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.idle(2000);

        assertEquals("com.kf.example.GameActivity", nextStartedActivity());
        assertTrue(splash.isFinishing());
        assertFalse(cached.exists());
        assertTrue(cached.getParentFile().exists());
    }

    @Test
    public void savedCrashLogIsShownAndCopyPutsItOnTheClipboardThenStartsTheGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The log is saved before the splash is built, so the splash finds it when it starts.
        LogText.saveLog(app, "java.lang.IllegalStateException: boom");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Ui.find(dialog.getWindow().getDecorView(), "java.lang.IllegalStateException: boom") != null);
        // The copy button must put the log text on the clipboard, close the dialog and go on to
        // the game.
        Ui.click(dialog.getWindow().getDecorView(), "复制日志");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("java.lang.IllegalStateException: boom", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("com.kf.example.GameActivity", nextStartedActivity());
        assertTrue(splash.isFinishing());
        // the log is shown once
        assertEquals("", LogText.readLogClear(app));
    }

    @Test
    public void withTheErrorDialogOffASavedLogStartsTheGameAtOnce() throws Exception {
        LogText.saveLog(RuntimeEnvironment.getApplication(), "java.lang.IllegalStateException: boom");
        // With the framework log turned off, a saved log shows no dialog and the game starts right
        // away.
        KFHelper.cancelAllFrameworkLog();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.idle(2000);

        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("com.kf.example.GameActivity", nextStartedActivity());
    }
}
