/*
 * Plays a game's side of the SDK facade on the "reverse" channel and checks each callback result,
 * a code followed by a message, recorded for Game.USER. Init, login, account change, logout, exit
 * and the user center are each driven in the order a game would call them. Login and logout change
 * MatrixAgent's float menu, which the tests read by reflection to check its visibility and
 * position. The main looper is paused, so a test only sees a result after the looper runs, through
 * Ui.idleUntil, Ui.idle or Game's own waits.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kf.framework.callback.InitCallback;
import com.kf.framework.floatView.FloatMenu;
import com.kf.framework.java.KFSDKUser;
import com.kf.framework.response.CheckSdkVersionResponse;
import com.kf.framework.volley.SDKRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 5-10 on the reverse channel (UserKF through MatrixAgent), as the game calls the facade. */
@RunWith(RobolectricTestRunner.class)
public class ReverseUserTest {

    /**
     * Reads a private field by reflection, so renaming that field in MatrixAgent breaks these
     * tests when they run, not when they compile.
     */
    private static FloatMenu floatMenu() {
        return ReflectionHelpers.getField(MatrixAgent.getInstance(), "floatMenu");
    }

    @Test
    public void initChecksTheSdkVersionThenOpensASession() throws Exception {
        Game game = Game.start("reverse");
        // Right after Game.start the user results hold exactly one entry: code 0 with the init
        // success text.
        assertEquals(Arrays.asList("0 初始化成功"), game.results(Game.USER));
        assertFalse(SDKRequest.SESSION.isEmpty());
        assertTrue(MatrixAgent.getInstance().isInited());
        assertEquals("matrix", KFSDKUser.getInstance().getChannel());
    }

    @Test
    public void anOlderOrUnreadableSdkVersionAnswerStillOpensASession() throws Exception {
        Game game = Game.start("reverse");
        List<String> results = new ArrayList<String>();
        InitCallback callback = new InitCallback() {
            @Override
            public void onSuccess(int code, String message) {
                results.add(code + " " + message);
            }

            @Override
            public void onFail(int code, String message) {
                results.add(code + " " + message);
            }
        };
        // Feeds the response handler a hand-built JSON answer directly, without the network, so
        // each case reaches the same callback.
        new CheckSdkVersionResponse(game.activity, callback).onResponse(
                new JSONObject("{info:{result:'0',errorinfo:''},data:{latest_version:'3.10.0'}}"));
        // The first answer names a latest_version, yet no update dialog may appear and init still
        // reports success.
        assertTrue(Ui.idleUntil(() -> results.size() == 1));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // An answer with no data object at all must still end in the same success result, not in
        // onFail.
        new CheckSdkVersionResponse(game.activity, callback).onResponse(new JSONObject("{info:{result:'0'}}"));
        assertTrue(Ui.idleUntil(() -> results.size() == 2));
        assertEquals(Arrays.asList("0 初始化成功", "0 初始化成功"), results);
    }

    @Test
    public void accountOneLogsInAndShowsTheFloatMenu() throws Exception {
        Game game = Game.start("reverse");
        String result = game.login("账号一");
        KFSDKUser user = KFSDKUser.getInstance();
        // Login reports code 2 with the user id appended, and the public userId field must agree
        // with the getter.
        assertEquals("2 登陆成功! 用户ID " + user.getUserId(), result);
        assertEquals(user.userId, user.getUserId());
        assertFalse(user.getOpenId().isEmpty());
        assertFalse(user.getToken().isEmpty());
        assertEquals(View.VISIBLE, floatMenu().getVisibility());
    }

    @Test
    public void theFloatMenuFollowsAStraightDrag() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        View menu = floatMenu().getChildAt(0);
        // Touch goes down at x=10 and moves to x=300 on the same row, so the menu window's x must
        // move by 300 - 10 = 290.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        assertEquals(290, ((WindowManager.LayoutParams) floatMenu().getLayoutParams()).x);
    }

    @Test
    public void theLoginFailButtonReportsAFailure() throws Exception {
        Game game = Game.start("reverse");
        // Tapping the button with the login-fail text reports code 3 and leaves the agent logged
        // out.
        assertEquals("3 登录失败", game.login("登录失败"));
        assertFalse(MatrixAgent.getInstance().ismLogined());
    }

    @Test
    public void changeAccountLogsInTheOtherUserOrFails() throws Exception {
        Game game = Game.start("reverse");
        String result = game.login("账号一");
        String first = KFSDKUser.getInstance().getUserId();
        // After changeAccount, tapping the second account reports code 7 with a different user id;
        // a second change that taps the fail entry reports code 8.
        KFSDKUser.getInstance().changeAccount();
        game.tap("账号二");
        result = game.await(Game.USER);
        assertEquals("7 登陆成功! 用户ID " + KFSDKUser.getInstance().getUserId(), result);
        assertNotEquals(first, KFSDKUser.getInstance().getUserId());

        KFSDKUser.getInstance().changeAccount();
        game.tap("切换失败");
        assertEquals("8 切换账号失败", game.await(Game.USER));
    }

    @Test
    public void logoutReportsAndHidesTheFloatMenuButOnlyWhenLoggedIn() throws Exception {
        Game game = Game.start("reverse");
        // Logout before any login must report nothing: after one simulated second the user results
        // are still quiet.
        KFSDKUser.getInstance().logout();
        Ui.idle(1000);
        assertTrue(game.quiet(Game.USER));

        game.login("账号一");
        KFSDKUser.getInstance().logout();
        assertEquals("4 注销成功!", game.await(Game.USER));
        assertFalse(MatrixAgent.getInstance().ismLogined());
        assertEquals(View.GONE, floatMenu().getVisibility());
    }

    @Test
    public void theExitDialogConfirmsOrCancels() throws Exception {
        Game game = Game.start("reverse");
        // exit shows a dialog whose cancel button reports 9 and whose confirm button reports 10;
        // each exit call needs its own tap.
        KFSDKUser.getInstance().exit();
        game.tap("取消");
        assertEquals("9 取消退出", game.await(Game.USER));
        KFSDKUser.getInstance().exit();
        game.tap("确定");
        assertEquals("10 退出成功", game.await(Game.USER));
    }

    @Test
    public void userCenterAndTheFloatMenuOpenTheDetailScreen() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        // userCenter must start the detail activity; the test builds that activity from the
        // captured intent to check the user id and channel it shows.
        KFSDKUser.getInstance().userCenter();
        Ui.idle(100);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KFFloatViewDetailActivity.class.getName(), opened.getComponent().getClassName());
        KFFloatViewDetailActivity detail = Robolectric.buildActivity(KFFloatViewDetailActivity.class, opened).setup().get();
        assertEquals("用户ID: " + KFSDKUser.getInstance().getUserId() + "\n渠道: matrix",
                ((TextView) detail.findViewById(R.id.response_message)).getText().toString());

        // The float menu's first child is the button, and clicking it starts the same detail
        // activity.
        floatMenu().getChildAt(0).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KFFloatViewDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
