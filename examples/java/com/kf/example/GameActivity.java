/*
 * A demo game screen. It builds a scrollable column of buttons in code, and each button makes one
 * call on the KFSDKUser, KFSDKPay or KFSDKStatistic singleton. Every user and pay callback is
 * printed at the top of a text log. onCreate builds the view first, then registers an optional
 * channel taken from a system property, sets both listeners and calls KFSDK.init last. The
 * orderCount field is shared by the pay, order info and record pay buttons, so they name the same
 * order. Each lifecycle event is forwarded to SDKPluginWrapper after the Activity's own handling.
 */
package com.kf.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kf.framework.SDKPluginWrapper;
import com.kf.framework.java.KFSDK;
import com.kf.framework.java.KFSDKListener;
import com.kf.framework.java.KFSDKPay;
import com.kf.framework.java.KFSDKStatistic;
import com.kf.framework.java.KFSDKUser;

import java.util.HashMap;

/**
 * Example of the game's own activity, which SplashActivity opens as mainActivity. It loads the
 * game's native library, starts the SDK, offers a button per SDK call and shows what the SDK
 * reports.
 */
public class GameActivity extends Activity {

    static {
        // the game's native side (the stand-in built from stubs/native)
        System.load(System.getProperty("kf.native.lib"));
    }

    /**
     * The callback log. It is created in onCreate before either listener is registered, so show
     * has a view to write to when callbacks arrive.
     */
    private TextView results;
    /**
     * Counts the pay orders made on this screen. The pay button increments it before use, so the
     * first order is game-order-1; the other buttons read it unchanged, and before any pay they
     * name game-order-0.
     */
    private int orderCount;

    /**
     * Adds the current user id to the line only for codes 2 and 7. On code 10 it closes this
     * activity, after the line has been shown.
     */
    private final KFSDKListener userListener = new KFSDKListener() {
        @Override
        public void onCallBack(int code, String msg) {
            String line = "用户回调 " + code + " " + msg;
            if (code == 2 || code == 7) {
                line += " 用户ID " + KFSDKUser.getInstance().getUserId();
            }
            show(line);
            if (code == 10) {
                finish();
            }
        }
    };

    /**
     * For code 12 only, it also reads the order status and its message from the pay plugin at the
     * moment of the callback.
     */
    private final KFSDKListener payListener = new KFSDKListener() {
        @Override
        public void onCallBack(int code, String msg) {
            String line = "支付回调 " + code + " " + msg;
            if (code == 12) {
                line += " 订单状态 " + KFSDKPay.getInstance().getOrderStatus() + " "
                        + KFSDKPay.getInstance().getOrderStatusMessage();
            }
            show(line);
        }
    };

    /**
     * Prepends, so the newest line is on top. From empty text, show("a") then show("b") leaves
     * "b\na\n".
     */
    private void show(String line) {
        results.setText(line + "\n" + results.getText());
    }

    /**
     * Buttons are added to root in call order, which fixes their order on screen.
     */
    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /**
     * Builds a fresh map on every call, so a caller can add its own keys (as the click and pay
     * records do) without affecting other records. usermark joins the user id and channel with @:
     * id 42 on channel reverse gives 42@reverse.
     */
    private HashMap<String, String> role() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("usermark", KFSDKUser.getInstance().getUserId() + "@" + KFSDKUser.getInstance().getChannel());
        params.put("role_id", "r1");
        params.put("serverno", "1");
        params.put("grade", "2");
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Each handler below makes one facade call and depends on KFSDK.init having set the
        // matching plugin.
        addButton(root, "登录", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKUser.getInstance().login();
            }
        });
        addButton(root, "注销", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKUser.getInstance().logout();
            }
        });
        addButton(root, "切换账号", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKUser.getInstance().changeAccount();
            }
        });
        addButton(root, "用户中心", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKUser.getInstance().userCenter();
            }
        });
        addButton(root, "退出", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKUser.getInstance().exit();
            }
        });
        addButton(root, "支付", new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, Object> product = new HashMap<String, Object>();
                // Pre-increment: the count rises before the number is built, so order numbers
                // start at 1 and no number repeats while this activity lives. All values are
                // strings, even though the map allows any Object.
                product.put("order_no", "game-order-" + (++orderCount));
                product.put("amount", "6");
                product.put("product_name", "60元宝");
                product.put("product_id", "p60");
                product.put("product_num", "1");
                product.put("serverid", "1");
                product.put("roleId", "r1");
                product.put("roleName", "勇者");
                product.put("roleLevel", "2");
                product.put("gameextend", "ext");
                KFSDKPay.getInstance().pay(product);
            }
        });
        addButton(root, "订单信息", new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, Object> order = new HashMap<String, Object>();
                String orderNo = KFSDKPay.getInstance().getOrderNo();
                // Uses the order number the pay plugin reports, and falls back to the last number
                // made here only when that is null.
                order.put("orderid", orderNo != null ? orderNo : "game-order-" + orderCount);
                KFSDKPay.getInstance().getOrderInfo(order);
            }
        });
        addButton(root, "记录登录", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKStatistic.getInstance().recordLogin(role());
            }
        });
        addButton(root, "记录创建角色", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKStatistic.getInstance().recordRoleCreate(role());
            }
        });
        addButton(root, "记录升级", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKStatistic.getInstance().recordRoleUp(role());
            }
        });
        addButton(root, "记录按钮点击", new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, String> params = role();
                params.put("name", "商城");
                KFSDKStatistic.getInstance().recordBtnClicked(params);
            }
        });
        addButton(root, "记录支付", new View.OnClickListener() {
            public void onClick(View v) {
                HashMap<String, String> params = role();
                params.put("amount", "6");
                params.put("payname", "默认方式");
                params.put("productdesc", "60元宝");
                // Reads orderCount without incrementing it, so it records the last order placed
                // rather than a new one.
                params.put("ordernumber", "game-order-" + orderCount);
                KFSDKStatistic.getInstance().recordPay(params);
            }
        });
        addButton(root, "记录区服角色", new View.OnClickListener() {
            public void onClick(View v) {
                KFSDKStatistic.getInstance().recordServerRoleInfo(role());
            }
        });
        addButton(root, "模拟崩溃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not caught anywhere here, so the exception leaves the click handler on the main
                // thread and ends the app's process.
                throw new IllegalStateException("game crashed on purpose");
            }
        });
        // The log sits below all the buttons inside the scroll view, so a long log scrolls
        // together with them.
        results = new TextView(this);
        root.addView(results);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);

        // the host's channel setting, e.g. -Dgame.channel=reverse
        String channel = System.getProperty("game.channel");
        // An unset or empty property is skipped. A set value is registered before KFSDK.init is
        // called below.
        if (channel != null && !channel.isEmpty()) {
            SDKPluginWrapper.addDeveloperInfo("channel", channel);
        }
        // Both listeners are set before init, as KFSDK.init requires of its callers.
        KFSDKUser.getInstance().setListener(userListener);
        KFSDKPay.getInstance().setListener(payListener);
        // The last step of onCreate. The button facades forward to the plugins this wires up, so
        // buttons only work once it has returned.
        KFSDK.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override from here on runs the Activity's own handler first. It then
        // forwards the same event, with the same arguments, to SDKPluginWrapper.
        SDKPluginWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKPluginWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKPluginWrapper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKPluginWrapper.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKPluginWrapper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKPluginWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs before the SDK hears of the press.
        SDKPluginWrapper.onBackPressed();
    }
}
