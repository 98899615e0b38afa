/*
 * Robolectric tests of the SDK's push service, daemon service and broadcast receiver, judged by
 * what the loaded plugin is asked to do: each plugin call shows up as a line that Uc.pluginLog
 * collects, and each test compares the whole ordered list at its end. Most tests first start the
 * push service so the plugin is loaded before any broadcast or daemon command arrives. The helpers
 * take counts of log entries and recorded service starts before each step, so every wait and
 * assertion sees only what that step added. The services do their work on background threads,
 * which is why every check goes through Ui.idleUntil.
 */
package com.priravan.sdk.middle.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.kf.framework.Ui;
import com.priravan.plugin.loader.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Application app;

    @Before
    public void setUp() {
        // Must run before the SDK is touched. It clears the static singletons, the receiver's
        // remembered connection state and the daemon's foreground flag that a previous test left
        // behind; otherwise a test could start with the plugin already loaded or a network state
        // already known.
        Uc.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** The push service, started as Android does, loads the plugin, which starts the push service again. */
    private ServiceController<PushService> startPushService(Intent intent) throws Exception {
        // Only create() runs here, with no start command; the wait below returns once the plugin
        // is loaded and some service start has been recorded.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, intent).create();
        assertTrue(Ui.idleUntil(() -> PluginManager.getInstance(app).isContainer(Uc.PLUGIN)
                && shadowOf(app).peekNextStartedService() != null));
        // Drops the recorded starts so that nextStartedService later reports only starts caused by
        // the test's own steps.
        shadowOf(app).clearStartedServices();
        return push;
    }

    /** Delivers the broadcast and waits until the receiver's thread has made that many plugin calls. */
    private void receive(Intent intent, int pluginCalls) throws Exception {
        // The baselines are taken before delivery. With 3 plugin lines already logged and
        // pluginCalls 1, the wait lasts until there are at least 4; with pluginCalls 0 that
        // condition already holds, so only the receiver's own new log entry ends the wait.
        int received = ShadowLog.getLogsForTag(AnzhiUcenterInner.TAG).size();
        int calls = Uc.pluginLog().size() + pluginCalls;
        new AnzhiReceiver().onReceive(app, intent);
        assertTrue(Ui.idleUntil(() -> ShadowLog.getLogsForTag(AnzhiUcenterInner.TAG).size() > received
                && Uc.pluginLog().size() >= calls));
        // Gives an unexpected extra plugin call time to reach the log, so the test's final list
        // comparison can see it.
        Thread.sleep(100);
    }

    private static Intent packageIntent(String action, String data, boolean replacing) {
        // The data is parsed as given, so URIs without the package scheme reach the receiver
        // unchanged.
        return new Intent(action, Uri.parse(data)).putExtra(Intent.EXTRA_REPLACING, replacing);
    }

    private void network(int type, int pluginCalls) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network (a null NetworkInfo); any other value means a
        // connected network of that type, e.g. TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        receive(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), pluginCalls);
    }

    private String nextStartedService() {
        // Consumes the recorded start, so each call moves on to the next one and returns null once
        // none are left.
        Intent next = shadowOf(app).getNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pushServiceStartsThePluginsPushWhichSetsTheNextWakeUp() throws Exception {
        Intent reset = new Intent(app, PushService.class).putExtra("EXTRA_RESET", true);
        // The reset extra goes through a real start command after create, which is the path the
        // plugin's own push start takes.
        startPushService(reset).startCommand(0, 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(Ui.idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // "Now" is read after the alarm was set, so this is a lower bound: the wake-up is at least
        // 110 s away.
        assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() + 110_000);
        // The alarm's pending intent must start PushService again with the reset flag, which lets
        // each wake-up schedule the next one.
        Intent wakeUp = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushService.class.getName(), wakeUp.getComponent().getClassName());
        assertTrue(wakeUp.getBooleanExtra("EXTRA_RESET", false));
        // Exactly one plugin call, so the reset start did not push twice.
        assertEquals(Arrays.asList("startPush"), Uc.pluginLog());
    }

    @Test
    public void daemonServiceGoesToTheForegroundOnceUntilStopped() {
        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class).create();
        Notification first = new Notification.Builder(app, "download").setSmallIcon(android.R.drawable.stat_sys_download).build();
        Notification second = new Notification.Builder(app, "download").setSmallIcon(android.R.drawable.stat_sys_download).build();
        Intent start = new Intent(app, DaemonService.class).putExtra(DaemonService.EXTRA_OPT, DaemonService.OPTION_START_FOREGROUND)
                .putExtra(DaemonService.EXTRA_NOTI_ID, 5);

        // The notification id 5 comes with the first command.
        daemon.withIntent(new Intent(start).putExtra(DaemonService.EXTRA_NOTIFICATION, first)).startCommand(0, 1);
        // A second start while the service is already in the foreground must keep the first
        // notification, as the assertSame below checks.
        daemon.withIntent(new Intent(start).putExtra(DaemonService.EXTRA_NOTIFICATION, second)).startCommand(0, 2);
        assertEquals(5, shadowOf(daemon.get()).getLastForegroundNotificationId());
        assertSame(first, shadowOf(daemon.get()).getLastForegroundNotification());

        daemon.withIntent(new Intent(app, DaemonService.class)
                .putExtra(DaemonService.EXTRA_OPT, DaemonService.OPTION_STOP_FOREGROUND)).startCommand(0, 3);
        assertTrue(shadowOf(daemon.get()).isForegroundStopped());
        // After a stop, a start goes to the foreground again, this time with the new notification.
        // This depends on the static flag that Uc.newProcess sets back to true.
        daemon.withIntent(new Intent(start).putExtra(DaemonService.EXTRA_NOTIFICATION, second)).startCommand(0, 4);
        assertSame(second, shadowOf(daemon.get()).getLastForegroundNotification());
    }

    @Test
    public void daemonServiceDownloadOptionReachesThePluginWithAnAppId() throws Exception {
        startPushService(new Intent(app, PushService.class));
        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class).create();
        Intent download = new Intent(app, DaemonService.class).putExtra(DaemonService.EXTRA_OPT, DaemonService.OPTION_DOWNLOAD);

        // Without an app id the command must not reach the plugin; only the second command, with
        // id 7, is logged.
        daemon.withIntent(new Intent(download)).startCommand(0, 1);
        daemon.withIntent(new Intent(download).putExtra(DaemonService.EXTRA_DOWNLOAD_APP_ID, 7L)).startCommand(0, 2);

        assertEquals(Arrays.asList("startAnzhiService 7"), Uc.pluginLog());
    }

    @Test
    public void packageBroadcastsReachThePluginOnceWithTheNameFromTheUri() throws Exception {
        startPushService(new Intent(app, PushService.class));

        receive(packageIntent(Intent.ACTION_PACKAGE_ADDED, "package:com.example.game", false), 1);
        // Without the "package:" scheme the plugin gets null as the name.
        receive(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false), 1);
        // An empty name after the scheme is passed on as the whole text "package:".
        receive(packageIntent(Intent.ACTION_PACKAGE_ADDED, "package:", false), 1);
        // an update: removed and added again, both replacing; reported by the removal alone
        receive(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "package:com.example.game", true), 2);
        // Zero calls expected: the replacing add reaches the plugin neither itself nor a second
        // time.
        receive(packageIntent(Intent.ACTION_PACKAGE_ADDED, "package:com.example.game", true), 0);
        receive(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "package:com.example.game", false), 1);

        assertEquals(Arrays.asList("onPackageAdded com.example.game false", "onPackageAdded null false",
                "onPackageAdded package: false", "onPackageRemove com.example.game true",
                "onPackageAdded com.example.game true", "onPackageRemove com.example.game false"), Uc.pluginLog());
    }

    @Test
    public void networkChangesPauseOrResumeDownloadsAndStartPushOnlyWhenTheStateChanges() throws Exception {
        startPushService(new Intent(app, PushService.class));

        // The receiver's remembered state was reset, so the first "no network" counts as a change
        // and pauses downloads.
        network(-1, 1);
        // The same state again makes no plugin call and starts no push.
        network(-1, 0);
        assertNull(nextStartedService());
        // Going from none to Wi-Fi resumes downloads and starts the push service.
        network(ConnectivityManager.TYPE_WIFI, 1);
        assertEquals(PushService.class.getName(), nextStartedService());
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertNull(nextStartedService());
        // A switch from Wi-Fi to mobile is a change too: it pauses downloads, as the last entry of
        // the list shows, and restarts push.
        network(ConnectivityManager.TYPE_MOBILE, 1);
        assertEquals(PushService.class.getName(), nextStartedService());

        assertEquals(Arrays.asList("pauseAllDownload", "resumeAllDownload", "pauseAllDownload"), Uc.pluginLog());
    }
}
