/*
 * Runs the nox channel through the game's buttons and the KFSDKUser and KFSDKPay facades, then
 * checks the result lines the game shows, SDK state, log lines and toasts. Each test starts a
 * fresh Game, whose constructor resets the SDK singletons and cancels earlier requests.
 * NoxSDKPlatform.answerNext sets the platform's answer to the next login or consume, which reaches
 * the cancel and paid paths. Ui.idle(1000) between calls keeps them more than a second apart,
 * because repeats within a second are dropped.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bignox.sdk.NoxSDKPlatform;
import com.kf.framework.java.KFSDKPay;
import com.kf.framework.java.KFSDKUser;
import com.kf.framework.volley.SDKRequest;
import com.kf.utils.LogText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Jobs 5-14 on the nox channel (Usernox, Paynox, Statisticnox through AgentOfnox), as the game calls the facade. */
@RunWith(RobolectricTestRunner.class)
public class NoxChannelTest {

    /**
     * Clicks a button on the game's own screen, unlike game.tap, which clicks inside the latest
     * dialog.
     */
    private static void tap(Game game, String button) {
        Ui.click(game.activity.getWindow().getDecorView(), button);
    }

    /**
     * Consumes the login result line, so later await calls see only newer lines.
     */
    private static Game loggedIn() throws Exception {
        Game game = Game.start("nox");
        KFSDKUser.getInstance().login();
        game.await(Game.USER);
        return game;
    }

    @Test
    public void initAsksForTheIpAndASession() throws Exception {
        Game game = Game.start("nox");
        // results lists lines oldest first, so index 0 is the init result that Game.start already
        // awaited.
        assertEquals("0 初始化成功", game.results(Game.USER).get(0));
        assertEquals("127.0.0.1", LogText.readCustomLog(RuntimeEnvironment.getApplication(), "ip"));
        // Init also gets a session id into SDKRequest.SESSION; Game empties it before each test,
        // so a non-empty value comes from this run.
        assertFalse(SDKRequest.SESSION.isEmpty());
    }

    @Test
    public void loginGetsTheServersUserForThePlatformUser() throws Exception {
        Game game = Game.start("nox");
        KFSDKUser.getInstance().login();
        String result = game.await(Game.USER);
        KFSDKUser user = KFSDKUser.getInstance();
        assertEquals("2 登陆成功! 用户ID " + user.getUserId(), result);
        assertEquals(user.userId, user.getUserId());
        assertFalse(user.getOpenId().isEmpty());
        assertFalse(user.getToken().isEmpty());
        assertEquals("nox", user.getChannel());
    }

    @Test
    public void aCancelledLoginFails() throws Exception {
        Game game = Game.start("nox");
        // With the platform answering the next login with 1116, the SDK reports a cancel with code
        // 3 and stays logged out.
        NoxSDKPlatform.answerNext("login", 1116);
        KFSDKUser.getInstance().login();
        assertEquals("3 登陆取消", game.await(Game.USER));
        assertFalse(AgentOfnox.getInstance().ismLogined());
    }

    @Test
    public void withoutAnAppKeyThePlatformInitFailsAndSoDoesLogin() throws Exception {
        // Dropping appKey from the developer settings makes the platform init fail. The first line
        // is therefore the init failure, and login then fails because init did not succeed.
        Game game = Game.start("nox", "appKey");
        KFSDKUser.getInstance().login();
        assertEquals("1 初始化失败——SDK初始化失败", game.await(Game.USER));
        assertEquals("3 登陆失败,初始化没有成功", game.await(Game.USER));
    }

    @Test
    public void logoutNeedsALoginAndChangeAccountLogsInAgain() throws Exception {
        Game game = Game.start("nox");
        KFSDKUser.getInstance().logout();
        assertEquals("3 未设定登录成功，或者未登陆！", game.await(Game.USER));
        KFSDKUser.getInstance().login();
        game.await(Game.USER);
        // Waits a second so the next facade call is not dropped as a repeat.
        Ui.idle(1000);
        KFSDKUser.getInstance().changeAccount();
        assertTrue(game.await(Game.USER).startsWith("7 切换用户成功"));
        assertTrue(Ui.idleUntil(() -> AgentOfnox.getInstance().ismLogined()));
        Ui.idle(1000);
        KFSDKUser.getInstance().logout();
        String result;
        // Changing account can leave further code-7 lines; they are skipped until the logout
        // result arrives.
        do {
            result = game.await(Game.USER);
        } while (result.startsWith("7"));
        assertEquals("4 注销成功", result);
    }

    @Test
    public void exitCancelsOrConfirms() throws Exception {
        Game game = loggedIn();
        KFSDKUser.getInstance().exit();
        // exit shows a confirm dialog, and game.tap clicks its cancel button.
        game.tap("取消");
        assertEquals("9 取消退出", game.await(Game.USER));
        Ui.idle(1000);
        KFSDKUser.getInstance().exit();
        game.tap("确定");
        assertEquals("10 退出成功", game.await(Game.USER));
        assertFalse(AgentOfnox.getInstance().ismLogined());
    }

    @Test
    public void paySubmitsTheOrderAndThePlatformAnswersUnpaid() throws Exception {
        Game game = Game.start("nox");
        tap(game, "支付");
        // Paying before login fails at once with code 11.
        assertEquals("11 未登陆!", game.await(Game.PAY));
        Ui.idle(1000);
        KFSDKUser.getInstance().login();
        game.await(Game.USER);
        Ui.idle(1000);
        tap(game, "支付");
        // By default the platform answers the consume as unpaid, so the pay fails, but the order
        // was already submitted and got a number starting with KF.
        assertEquals("1 支付失败", game.await(Game.PAY));
        assertTrue(KFSDKPay.getInstance().getOrderNo().startsWith("KF"));
        tap(game, "订单信息");
        // The order query reads the server's record of that order: status 1, unpaid.
        assertEquals("12 获取订单信息成功 订单状态 1 未支付", game.await(Game.PAY));
    }

    @Test
    public void aPaidConsumeSucceedsAndIsRecorded() throws Exception {
        Game game = loggedIn();
        // A consume answered with 0 reports success, and the SDK then records the payment with the
        // server, which shows in the kf_framework log.
        NoxSDKPlatform.answerNext("consume", 0);
        tap(game, "支付");
        assertEquals("0 支付成功", game.await(Game.PAY));
        assertTrue(Ui.idleUntil(() -> ShadowLog.getLogsForTag("kf_framework").stream()
                .anyMatch(item -> item.msg.startsWith("framework_RecordPayResponse success"))));
    }

    @Test
    public void repeatedCallsWithinASecondAreDropped() throws Exception {
        Game game = loggedIn();
        Ui.idle(1000);
        tap(game, "支付");
        // The second tap falls within a second of the first and is dropped: one pay result
        // arrives, and none more after idling 3 s.
        tap(game, "支付");
        assertEquals("1 支付失败", game.await(Game.PAY));
        Ui.idle(3000);
        assertTrue(game.quiet(Game.PAY));
        KFSDKUser.getInstance().login();
        KFSDKUser.getInstance().login();
        // For login, the dropped repeat is shown to the player in a toast.
        assertEquals("处理中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCheckLooperReportsPayingUntilItGivesUp() throws Exception {
        Game game = loggedIn();
        Ui.idle(1000);
        tap(game, "支付");
        game.await(Game.PAY);
        List<String> polls = new ArrayList<String>();
        // The order stays unpaid, so the looper first reports paying and ends with the give-up
        // message, never success.
        new PayCheckLooper(game.activity, 3500, 1000, Game.recording(polls), KFSDKPay.getInstance().getOrderNo(),
                new HashMap<String, Object>()).start();
        assertTrue(Ui.idleUntil(() -> polls.contains("1 支付失败或者取消，请服务器检查支付结果")));
        assertEquals("7 支付中", polls.get(0));
        assertFalse(polls.contains("0 支付成功"));
    }

    @Test
    public void recordsReachTheServerOnceInited() throws Exception {
        Game game = loggedIn();
        for (String button : new String[] {"记录登录", "记录创建角色", "记录升级", "记录按钮点击", "记录支付"}) {
            tap(game, button);
        }
        for (String answer : new String[] {"Login", "RoleCreate", "RoleUp", "BtnClicked", "Pay"}) {
            // The record name is the assertion message, so a failure names the record whose
            // success log never appeared.
            assertTrue(answer, Ui.idleUntil(() -> ShadowLog.getLogsForTag("kf_framework").stream()
                    .anyMatch(item -> item.msg.startsWith("framework_Record" + answer + "Response success"))));
        }
    }
}
