/*
 * Checks statistics on the reverse channel. Each record button leads to a success log from the
 * server, and a record missing parameters is refused with a toast. Play time runs from a resume to
 * a background stop and is sent on the next resume. UserWrapper.verifyUser checks a user's guid
 * and token with the server. The importance helper sets the process importance that the
 * ActivityManager shadow reports, which separates a real background stop from one behind another
 * screen of the app. logged scans the kf_framework log for a message prefix.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.kf.framework.callback.UserCallback;
import com.kf.framework.callback.VerifyUserCallback;
import com.kf.framework.java.KFSDKStatistic;
import com.kf.framework.java.KFSDKUser;
import com.kf.utils.LogText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

/** Jobs 14, 15 and 17 on the reverse channel. */
@RunWith(RobolectricTestRunner.class)
public class ReverseStatisticTest {

    /**
     * Callers wait on a response by its prefix, because the messages carry more text after it.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kf_framework")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachRecordReachesTheServer() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        // All buttons are clicked first; the checks below then wait for each response in turn by
        // its own prefix.
        for (String button : new String[] {"记录登录", "记录创建角色", "记录升级", "记录按钮点击", "记录支付", "记录区服角色"}) {
            Ui.click(game.activity.getWindow().getDecorView(), button);
        }
        for (String answer : new String[] {"Login", "RoleCreate", "RoleUp", "BtnClicked", "Pay"}) {
            assertTrue(answer, Ui.idleUntil(() -> logged("framework_Record" + answer + "Response success")));
        }
    }

    @Test
    public void aRecordTheServerRejectsIsToldInAToast() throws Exception {
        Game.start("reverse");
        // An empty map gives the server no usermark, so it refuses the record and the SDK shows
        // the server's message in a toast.
        KFSDKStatistic.getInstance().recordLogin(new HashMap<String, String>());
        assertTrue(Ui.idleUntil(() -> "缺少参数 usermark".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static void importance(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        // Lists only this process under its package, so the importance set next is the one the SDK
        // reads for the app.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[] {app.getPackageName()});
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** The game goes to the background (or, foreground, behind another screen of the app) and comes back. */
    private static void awayAndBack(Game game, int importanceAway) {
        importance(importanceAway);
        // Importance is set before the stop so the SDK sees it when the activity stops. It is
        // reset to foreground before the activity comes back.
        game.controller.pause().stop();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        game.controller.restart().resume();
    }

    @Test
    public void playTimeIsSentOnResumeAfterTheGameWasInTheBackground() throws Exception {
        Game game = Game.start("reverse");
        Context app = RuntimeEnvironment.getApplication();
        // the first resume the SDK hears starts the play time
        awayAndBack(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // The first resume the SDK sees stores the start time as a string of digits.
        String start = KFSDKUser.getInstance().getTimeStr();
        assertTrue(start.matches("\\d+"));
        // a stop behind another screen of the app is no pause in play
        awayAndBack(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // A stop while the app is still foreground writes no play time, so the "time" log stays
        // empty.
        assertEquals("", LogText.readCustomLog(app, "time"));

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        game.controller.pause().stop();
        String played = LogText.readCustomLog(app, "time");
        // A background stop writes the start time, a bar and a number, as in start|digits; the
        // next resume sends this to the server.
        assertTrue(played.matches(start + "\\|\\d+"));
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        game.controller.restart().resume();
        assertTrue(Ui.idleUntil(() -> logged("framework_sendTimeToServerResponse")));
    }

    @Test
    public void verifyUserAcceptsTheLoggedInUserAndRejectsAWrongToken() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        // Builds the user info in the shape verifyUser reads, with guid and token under data.
        JSONObject userInfo = new JSONObject().put("data", new JSONObject()
                .put("guid", KFSDKUser.getInstance().getUserId()).put("token", KFSDKUser.getInstance().getToken()));
        // A one-element array lets the callbacks below store a result that the test then reads.
        String[] result = new String[1];
        UserCallback failure = new UserCallback() {
            @Override
            public void onSuccess(int code, String message, JSONObject user) {
            }

            @Override
            public void onFail(int code, String message) {
                result[0] = code + " " + message;
            }
        };
        // On acceptance, the callback gets the user info back, and its guid shows which user was
        // accepted.
        VerifyUserCallback accepted = (response, user) -> result[0] = "ok " + user.optJSONObject("data").optString("guid");

        UserWrapper.verifyUser(userInfo, failure, accepted);
        assertTrue(Ui.idleUntil(() -> result[0] != null));
        assertEquals("ok " + KFSDKUser.getInstance().getUserId(), result[0]);

        result[0] = null;
        // Changing only the token makes the server reject the user, which is reported through
        // onFail with code 3.
        userInfo.getJSONObject("data").put("token", "forged");
        UserWrapper.verifyUser(userInfo, failure, accepted);
        assertTrue(Ui.idleUntil(() -> result[0] != null));
        assertEquals("3 framework_VerifyUserResponse 用户校验失败", result[0]);
    }
}
