/*
 * Stand-in for the user-centre plugin's loader class (the sign-in and billing service that the
 * project loads from the raw resource azuc_usercenter and calls by reflection). Plain stand-in:
 * the members that login and pay use, and those the push service, DaemonService and AnzhiReceiver
 * reach. Its screens live in AgencyActivity: a login screen and a pay screen that offers each
 * payment type AgencyActivity.pay handles. Results go back through AgencyActivity.callback as
 * JSON. The APK that carries it is built from stubs/usercenter-plugin/AndroidManifest.xml.
 */
package com.priravan.usercenter.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.sdk.middle.manage.AgencyActivity;

import org.json.JSONObject;

import java.util.UUID;

public class PluginLoader {
    public static final String TAG = "azuc_plugin";
    /** callback types of the results */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 2;

    private String mAppKey;
    private AgencyActivity mActivity;
    private View mRootView;
    private int mPayType;

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void setActivity(Activity activity) {
        mActivity = (AgencyActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        Intent intent = mActivity.getIntent();
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        if ("PAY_ACTIVITY".equals(intent.getStringExtra("EXTRA_SWITCH_ACTIVITY"))) {
            payScreen(root, intent.getStringExtra("PAY_DATA"), intent.getStringExtra("PAY_KEY"));
        } else {
            loginScreen(root);
        }
        mRootView = root;
    }

    public View getRootView() {
        return mRootView;
    }

    private void loginScreen(LinearLayout root) {
        text(root, "用户中心登录");
        final EditText name = new EditText(mActivity);
        name.setText("player");
        root.addView(name);
        button(root, "确认登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(TYPE_LOGIN, json("login_name", name.getText().toString(), "appkey", mAppKey,
                        "sid", UUID.randomUUID().toString()));
            }
        });
        button(root, "取消登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(TYPE_LOGIN, json("login_name", null, "desc", "cancelled"));
            }
        });
    }

    private void payScreen(LinearLayout root, final String payData, final String orderId) {
        JSONObject order = parse(payData);
        text(root, "支付: " + order.optString("desc") + " x" + order.optInt("count") + ", " + order.optDouble("price") + "元");
        final String hpayInfo = json("appid", mAppKey, "orderid", orderId, "payname", order.optString("desc"),
                "price", String.valueOf(Math.round(order.optDouble("price") * 100)));
        String[] names = {"银联支付", "微信支付", "QQ钱包支付", "话费支付", "支付宝支付"};
        final int[] types = {AgencyActivity.PAY_UNIONPAY_SDK, AgencyActivity.PAY_WEIXIN_SDK, AgencyActivity.PAY_MQPAY,
                AgencyActivity.PAY_YOOYE, AgencyActivity.PAY_ALI_V2};
        for (int i = 0; i < names.length; i++) {
            final int type = types[i];
            button(root, names[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayType = type;
                    mActivity.pay(type, type == AgencyActivity.PAY_YOOYE ? hpayInfo : payData);
                }
            });
        }
    }

    /** A payment library's answer (Alipay's text, HPay's result as JSON), on any thread. */
    public void payResult(final int type, final String result) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                report(TYPE_PAY, json("pay_type", String.valueOf(type), "result", result));
            }
        });
    }

    /** The answer of a payment library that returns through the activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = data == null ? null : data.getStringExtra("pay_result");
        report(TYPE_PAY, json("pay_type", String.valueOf(mPayType), "result", result));
    }

    private void report(int type, String json) {
        mActivity.callback(type, json);
        mActivity.finish();
    }

    /** No messages to fetch here: asks the push service to wake again later (message 1). */
    public void startPush(Object receiver, Handler handler) {
        Log.i(TAG, "startPush");
        handler.sendEmptyMessage(1);
    }

    public void onPackageAdded(Context context, String pkgName, boolean replacing) {
        Log.i(TAG, "onPackageAdded " + pkgName + " " + replacing);
    }

    public void onPackageRemove(Context context, String pkgName, boolean replacing) {
        Log.i(TAG, "onPackageRemove " + pkgName + " " + replacing);
    }

    /** The stand-in downloads nothing, so there is nothing to pause or resume. */
    public void pauseAllDownload(Context context) {
        Log.i(TAG, "pauseAllDownload");
    }

    public void resumeAllDownload(Context context) {
        Log.i(TAG, "resumeAllDownload");
    }

    public void startAnzhiService(Context context, long appId) {
        Log.i(TAG, "startAnzhiService " + appId);
    }

    private void text(LinearLayout root, String text) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        root.addView(view);
    }

    private void button(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return json.toString();
    }
}
