/*
 * Runs pay and order queries on the reverse channel, where payment goes through a simulated pay
 * dialog and Game.serverPays sets the billing answer. pay taps the game's pay button, checks that
 * the dialog shows amount 6, taps the chosen dialog button and returns the next pay result line.
 * orderInfo asks for an order by id through the facade and returns its result line. The @After
 * hook sets billing back to unpaid, so a paid state cannot carry into the next test.
 */
package com.kf.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kf.framework.java.KFSDKPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Jobs 11-13 on the reverse channel (PayKF through MatrixAgent), as the game calls the facade. */
@RunWith(RobolectricTestRunner.class)
public class ReversePayTest {

    @After
    public void billingAnswersUnpaid() throws Exception {
        Game.serverPays(false);
    }

    /** Taps the game's pay button, then the simulated pay dialog's button. */
    private static String pay(Game game, String button) throws Exception {
        Ui.click(game.activity.getWindow().getDecorView(), "支付");
        // Checking the amount makes sure the latest dialog is the pay dialog before a button is
        // tapped.
        assertTrue(Ui.find(game.dialog().getWindow().getDecorView(), "支付金额:6") != null);
        game.tap(button);
        return game.await(Game.PAY);
    }

    private static String orderInfo(Game game, String orderId) throws Exception {
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("orderid", orderId);
        KFSDKPay.getInstance().getOrderInfo(order);
        return game.await(Game.PAY);
    }

    @Test
    public void payingSubmitsTheOrderAndTheBillingStandInAnswersUnpaid() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        // Tapping 支付成功 in the dialog is not enough: the server's unpaid answer turns the result
        // into a failure with its reason.
        assertEquals("1 支付失败:未支付", pay(game, "支付成功"));
        assertEquals("12 获取订单信息成功 订单状态 1 未支付", orderInfo(game, "game-order-1"));
    }

    @Test
    public void aPaidOrderReportsSuccessAndItsStatus() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        Game.serverPays(true);
        assertEquals("0 支付成功!", pay(game, "支付成功"));
        String orderNo = KFSDKPay.getInstance().getOrderNo();
        assertTrue(orderNo.startsWith("KF"));
        // The KF order number from the last pay finds the order, now with status 0, paid.
        assertEquals("12 获取订单信息成功 订单状态 0 已支付", orderInfo(game, orderNo));
    }

    @Test
    public void payFailsBeforeLoginOnTheFailButtonAndForAnUnknownOrder() throws Exception {
        Game game = Game.start("reverse");
        // Paying before login fails at once with code 1 here, where the nox channel gives 11.
        KFSDKPay.getInstance().pay(new HashMap<String, Object>());
        assertEquals("1 未登陆!", game.await(Game.PAY));
        game.login("账号一");
        assertEquals("1 支付失败", pay(game, "支付失败"));
        // An unknown order id gives code 11 and a reason instead of a status.
        assertEquals("11 获取订单信息失败:订单不存在", orderInfo(game, "no-such-order"));
    }

    @Test
    public void payCheckLooperPollsUntilTheOrderIsPaidThenStops() throws Exception {
        Game game = Game.start("reverse");
        game.login("账号一");
        Game.serverPays(true);
        pay(game, "支付成功");
        List<String> polls = new ArrayList<String>();
        new PayCheckLooper(game.activity, 10000, 1000, Game.recording(polls), KFSDKPay.getInstance().getOrderNo(),
                new HashMap<String, Object>()).start();
        // This wait is not asserted; the check on the last element below fails if success never
        // came.
        Ui.idleUntil(() -> polls.contains("0 支付成功"));
        // Idles five more seconds so a repeated success report would show up; exactly one is
        // allowed, which shows the looper stops once the order is paid.
        Ui.idle(5000);
        // the first poll reads the status before the server's answer; the next one reads paid
        assertEquals("7 支付中", polls.get(0));
        assertEquals("0 支付成功", polls.get(polls.size() - 1));
        assertEquals(1, polls.stream().filter(p -> p.startsWith("0")).count());
    }
}
