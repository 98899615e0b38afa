/*
 * End-to-end Robolectric tests run from the game's side. TestActivity initialises the SDK, which
 * loads the plugin on a background thread and starts the push service. Buttons on the game screen
 * start AgencyActivity for a result; that activity shows the plugin's screens, and outcomes reach
 * the game as toasts starting with "TestActivity__" followed by JSON. Other tests cover parcelling
 * of game info, the crash handler, plugins that cannot be loaded, and plugin updates from external
 * storage. Each test first clears static singletons with Uc.newProcess so that one test's loaded
 * plugin or handlers do not carry into the next.
 */
package com.priravan.sdk.middle.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Process;

import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.kf.framework.Ui;
import com.kf.reverseanzhi.TestActivity;
import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.update.PluginUpdate;
import com.priravan.sdk.middle.update.UpdateInfo;
import com.priravan.sdk.middle.util.MD5;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserGameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * The toast the game shows once the init callback fires; init finishes asynchronously, so
     * startTestActivity waits for this text.
     */
    private static final String INIT_TOAST = "TestActivity初始化成功";
    private Application app;

    @Before
    public void setUp() {
        Uc.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private TestActivity startTestActivity() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(Ui.idleUntil(() -> INIT_TOAST.equals(ShadowToast.getTextOfLatestToast())));
        return activity;
    }

    /** Taps the button, then opens the AgencyActivity it starts. */
    private ActivityController<AgencyActivity> openAgency(Activity activity, String button) throws Exception {
        Ui.click(activity.getWindow().getDecorView(), button);
        // The start for result is recorded from a background callback, so the test has to wait for
        // it.
        assertTrue(Ui.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AgencyActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the test builds AgencyActivity itself from the
        // recorded intent.
        return Robolectric.buildActivity(AgencyActivity.class, intent).setup();
    }

    @Test
    public void initLoadsThePluginFromTheRawResourceStartsPushAndTellsTheGame() throws Exception {
        startTestActivity();

        PluginManager plugins = PluginManager.getInstance(app);
        assertTrue(plugins.isContainer(Uc.PLUGIN));
        // A non-empty file at the plugin path shows that the plugin was copied out of the raw
        // resource before it was loaded.
        assertTrue(new File(plugins.getPluginPath(Uc.PLUGIN)).length() > 0);
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), push.getComponent().getClassName());
        // The first push start carries the reset flag, which makes the push service set its next
        // wake-up.
        assertTrue(push.getBooleanExtra("EXTRA_RESET", false));
    }

    @Test
    public void loginOnThePluginsScreenReachesTheGamesCallback() throws Exception {
        TestActivity game = startTestActivity();

        ActivityController<AgencyActivity> agency = openAgency(game, "登录");
        Ui.click(agency.get().getWindow().getDecorView(), "确认登录");

        // Confirming the login closes the plugin's screen, and the result is passed to the game's
        // callback as the toast checked below.
        assertTrue(agency.get().isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("TestActivity__{"));
        assertTrue(toast, toast.contains("\"login_name\":\"player\""));
        // the game's key, handed to the plugin at init
        assertTrue(toast, toast.contains("\"appkey\":\"YOUR_APP_KEY\""));
    }

    @Test
    public void eachPaymentTypeOfThePayScreenEndsUnpaidAtTheGamesCallback() throws Exception {
        TestActivity game = startTestActivity();
        String[] buttons = {"银联支付", "微信支付", "QQ钱包支付", "话费支付", "支付宝支付"};
        // Paired by index with buttons: e.g. index 2, the QQ wallet button, must report pay_type
        // 5.
        int[] types = {2, 3, 5, 6, 8};
        Intent payIntent = null;
        for (int i = 0; i < buttons.length; i++) {
            // Only the first round taps the game's button; later rounds rebuild the screen from
            // that first intent, so every payment type is tried on the same order.
            ActivityController<AgencyActivity> agency = payIntent == null ? openAgency(game, "支付")
                    : Robolectric.buildActivity(AgencyActivity.class, payIntent).setup();
            payIntent = agency.getIntent();
            AgencyActivity screen = agency.get();
            // The order summary must be on screen before any payment button is tapped.
            assertNotNull(Ui.find(screen.getWindow().getDecorView(), "支付: 元宝 x1, 1.0元"));

            Ui.click(screen.getWindow().getDecorView(), buttons[i]);
            // a library that answers through the activity result gets its activity started
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null) {
                // The library activity is built from its recorded intent, must finish at once, and
                // its result code and data are handed back to the pay screen as the system would
                // do.
                Activity library = Robolectric.buildActivity(
                        Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                        started.intent).setup().get();
                assertTrue(library.isFinishing());
                shadowOf(screen).receiveResult(started.intent, shadowOf(library).getResultCode(),
                        shadowOf(library).getResultIntent());
            }
            assertTrue(buttons[i], Ui.idleUntil(screen::isFinishing));
            String toast = ShadowToast.getTextOfLatestToast();
            // JSON key order matters here: pay_type must be the first field of the result.
            assertTrue(toast, toast.startsWith("TestActivity__{\"pay_type\":\"" + types[i] + "\""));
            assertTrue(toast, toast.contains("unpaid"));
            // Each screen is torn down before the next round builds a new one from the same
            // intent.
            agency.pause().stop().destroy();
        }
    }

    @Test
    public void aQqWalletLibraryThatThrowsClosesItsDialogAndTheGameHearsTheFailure() throws Exception {
        // Replaces the library's singleton with one whose pay throws; Uc.newProcess clears it
        // again for later tests.
        ReflectionHelpers.setStaticField(QQpayPlugin.class, "sInstance", new QQpayPlugin() {
            @Override
            public void pay(String orderInfo) {
                throw new IllegalStateException("no wallet");
            }
        });
        TestActivity game = startTestActivity();
        AgencyActivity screen = openAgency(game, "支付").get();

        Ui.click(screen.getWindow().getDecorView(), "QQ钱包支付");
        // The waiting dialog must already be closed right after the tap, even though pay threw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.idleUntil(screen::isFinishing));
        // The failure reaches the game as result code 2 inside an escaped JSON string.
        assertEquals("TestActivity__{\"pay_type\":\"5\",\"result\":\"{\\\"RESULT_CODE\\\":2}\"}",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGamesInfoComesBackWholeFromAParcel() {
        CPInfo cpInfo = new CPInfo();
        cpInfo.setAppKey("key");
        cpInfo.setSecret("secret");
        cpInfo.setChannel("channel");
        cpInfo.setGameName("game");
        cpInfo.setOpenOfficialLogin(true);
        UserGameInfo gameInfo = new UserGameInfo();
        gameInfo.setAppName("game");
        gameInfo.setGameArea("area 1");
        gameInfo.setUid("7");
        gameInfo.setUserRole("knight");
        gameInfo.setNickName("player");
        gameInfo.setGameLevel("3");
        gameInfo.setMemo("memo");
        Bundle bundle = new Bundle();
        bundle.putParcelable("cpInfo", cpInfo);
        bundle.putParcelable("gameInfo", gameInfo);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel; reading without it would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the CPInfo and UserGameInfo classes when it
        // unparcels them.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        // The check compares toString output, so it covers the fields that toString prints.
        assertEquals(cpInfo.toString(), read.getParcelable("cpInfo").toString());
        assertEquals(gameInfo.toString(), read.getParcelable("gameInfo").toString());
    }

    @Test
    public void aSavedCrashAndTheBackgroundRequestsStopAtTheWithheldSigningKey() throws Exception {
        // Calls the SDK's default handler directly, as an uncaught crash would, so the handler
        // saves the log and kills the process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        TestActivity game = startTestActivity();

        // the update check, the validity check and the crash report each fail to sign
        assertTrue(Ui.idleUntil(() -> ShadowLog.getLogsForTag(AnzhiUcenterInner.TAG).stream()
                .filter(item -> "market".equals(item.msg)).count() == 3));
        // not reported, so kept for the next start
        AnzhiSDKExceptionHandler handler = (AnzhiSDKExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler.getExceptionLog().contains("java.lang.IllegalStateException: boom"));
        // login goes on
        ActivityController<AgencyActivity> agency = openAgency(game, "登录");
        assertNotNull(Ui.find(agency.get().getWindow().getDecorView(), "确认登录"));
    }

    @Test
    public void aPluginThatCannotBeLoadedIsNotReportedAsLoaded() throws Exception {
        // a folder where the plugin file goes: neither it nor the shipped copy can be loaded
        assertTrue(new File(PluginManager.getInstance(app).getPluginPath(Uc.PLUGIN)).mkdirs());

        Robolectric.buildActivity(TestActivity.class).setup();
        // The SDK's init runs as one task on this pool; its completed count reaching 1 means init
        // has ended.
        ThreadPoolExecutor initThread = ReflectionHelpers.getField(AnzhiSDK.getInstance(), "mThreadPool");
        assertTrue(Ui.idleUntil(() -> initThread.getCompletedTaskCount() == 1));
        // Extra time for any callbacks that init posted to run before the checks below.
        Ui.idle(100);
        // No init-success toast, so the game was not told that init succeeded.
        assertNull(ShadowToast.getTextOfLatestToast());
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            // No push start with the reset flag, so push was not treated as loaded.
            assertFalse(started.getBooleanExtra("EXTRA_RESET", false));
        }

        Intent fromIcon = new Intent(app, AgencyActivity.class).putExtra("ISFORMICON", true);
        AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class, fromIcon).setup().get();
        assertTrue(Ui.idleUntil(agency::isFinishing));
        // Opening from the icon with no loadable plugin closes the screen with the failure toast.
        assertEquals("进入游戏失败！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPluginUpdateFromTheSdCardThatCannotBeCopiedToTheCacheIsNotDone() throws Exception {
        // External storage must be mounted for the update to be looked for there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File download = new File(Environment.getExternalStorageDirectory(), "Download/azuc_plugin_2");
        assertTrue(download.getParentFile().mkdirs());
        Files.write(download.toPath(), "plugin".getBytes("UTF-8"));
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(2);
        // The MD5 is that of the downloaded file, so the checksum passes and only the copy into
        // the cache can fail.
        info.setMD5(MD5.encodeToString(download));
        // a folder that is not empty where the copy goes
        assertTrue(new File(PluginManager.getInstance(app).getPluginPath(Uc.PLUGIN), "file").mkdirs());

        PluginUpdate update = new PluginUpdate(app, 4003, Uc.PLUGIN, 1, "md5");
        // The private check is called by reflection and must report false when the copy fails.
        assertFalse(ReflectionHelpers.callInstanceMethod(update, "checkPluginFile",
                ClassParameter.from(UpdateInfo.class, info), ClassParameter.from(Context.class, app)));
    }

    @Test
    public void agencyOpenedFromTheNotificationIconLoadsThePluginInTheBackground() throws Exception {
        Intent fromIcon = new Intent(app, AgencyActivity.class).putExtra("ISFORMICON", true);
        AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class, fromIcon).setup().get();

        // Opened from the icon in a fresh process, the plugin is loaded in the background and its
        // login screen appears.
        assertTrue(Ui.idleUntil(() -> Ui.find(agency.getWindow().getDecorView(), "用户中心登录") != null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The push service is stopped on this path, so a stop is recorded.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
