/*
 * Checks the uncaught-exception path. A crash is written to one dated log file under the channel's
 * errorLog folder, the process is marked killed, and the next SplashActivity shows a dialog with a
 * confirm button. A second test puts a recording handler in place as the default and shows that,
 * by the time UnCExcHandler has killed the process, it has passed nothing on. The @After hook
 * clears Robolectric's record of killed processes, so one test's kill cannot satisfy the next
 * test's wait.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;

import com.kf.utils.AndroidIO;
import com.kf.utils.uncexc.UnCExcHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {

    @After
    public void forgetTheKill() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void aCrashInTheGameIsSavedAndShownByTheNextSplash() throws Exception {
        // Game.start returns only after the SDK's init result, so the crash happens in a fully
        // started game.
        Activity game = Game.start("nox").activity;
        try {
            Ui.click(game.getWindow().getDecorView(), "模拟崩溃");
        } catch (IllegalStateException crash) {
            // as Android's main looper does with an exception nobody caught
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        }
        // idleUntil runs the looper until ShadowProcess records a kill of this process, so the log
        // must be written by the time this passes.
        assertTrue(Ui.idleUntil(() -> ShadowProcess.wasKilled(Process.myPid())));

        File folder = new File(AndroidIO.SD_PATH_EXTERNAL + "/Android/data/com.fk.channel.sdk.nox/errorLog");
        File[] logs = folder.listFiles();
        assertEquals(1, logs.length);
        // Exactly one file must exist, named log_ plus one four-digit group and three two-digit
        // groups.
        assertTrue(logs[0].getName().matches("log_\\d{4}_\\d{2}_\\d{2}_\\d{2}\\.log"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("game crashed on purpose"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling lets the splash's delayed work run far enough to show the crash dialog.
        Ui.idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Ui.find(dialog.getWindow().getDecorView(), "确定") != null);
    }

    @Test
    public void aHandledCrashIsNotForwardedBeforeItsLogIsWritten() throws Exception {
        // The earlier default handler is put back in finally, so later tests keep the
        // application's handler even if an assertion fails.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> forwarded = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> forwarded.add(crash));
        try {
            new UnCExcHandler(RuntimeEnvironment.getApplication())
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            assertTrue(Ui.idleUntil(() -> ShadowProcess.wasKilled(Process.myPid())));
            assertTrue(forwarded.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
