/*
 * Hosts a plugin's UI inside this activity and forwards each lifecycle and input callback to the
 * plugin by method name through AnzhiSDK.invoke, but only while the plugin manager reports
 * PLUGIN_PKG_NAME as contained. onCreate either loads the plugin on a background thread behind a
 * blocking progress dialog (when launched with ISFORMICON) or uses a plugin that is already
 * loaded. In both cases it ends in invokePluginMethod, which hands the plugin this activity and
 * mHandler, runs its onCreate and installs its root view. The plugin calls back into pay, callback
 * and submitPluginDownState. pay picks a payment library by type code, and several of its paths
 * report back through the plugin's payResult as a (type, JSON string) pair keyed by RESULT_CODE
 * and RESULT_DESC.
 */
package com.priravan.sdk.middle.manage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.priravan.plugin.framework.BySDKLibInvoke;
import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.protocol.SubmitPluginCheckStateProtocol;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.MD5;
import com.priravan.sdk.middle.util.SysUtils;
import com.arcsoft.hpay100.HPaySdkAPI;
import com.arcsoft.hpay100.HPaySdkCallback;
import com.arcsoft.hpay100.HPaySdkResult;
import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class AgencyActivity extends Activity implements HPaySdkCallback {

    /**
     * Key for every isContainer check in this class, and also for finding the plugin archive on
     * disk in submitPluginDownState.
     */
    public static final String PLUGIN_PKG_NAME = "com.priravan.usercenter.plugin";

    /**
     * Set from the plugin's getRootView in invokePluginMethod and used as the content view.
     */
    private View rootView;
    /**
     * Exists only on the ISFORMICON path of onCreate, where it covers the background plugin load.
     * The dialog in pay's PAY_MQPAY case is a separate local variable.
     */
    private ProgressDialog progressDialog;
    /**
     * Created only on the ISFORMICON path, so it stays null otherwise, and onDestroy checks for
     * that.
     */
    private ThreadPoolExecutor mThreadPool;

    /**
     * Built while the activity is constructed, so it posts to the main thread. It is handed to the
     * plugin through setHandler and also used here for the delayed finish after a failed load.
     */
    private Handler mHandler = new Handler();

    /**
     * Result codes stored under RESULT_CODE in the JSON that is passed to the plugin's payResult.
     */
    public static final int PAY_SUCCESS = 1; // 支付成功
    public static final int PAY_FAIL = 2; // 失败
    public static final int PAY_CANCLE = 3; // 取消支付
    public static final int PAY_WAITTING = 4; // 确认中
    public static final int PAY_CARD = 4;   //支付中

    /**
     * Values of the type argument of pay. The same value is echoed as the first argument of
     * payResult, so the plugin can tell which library answered.
     */
    public static final int PAY_ALI_SDK = 1;
    public static final int PAY_UNIONPAY_SDK = 2;
    public static final int PAY_WEIXIN_SDK = 3;
    public static final int PAY_MQPAY = 5;
    public static final int PAY_YOOYE = 6;
    public static final int PAY_MM_ALI = 7;
    public static final int PAY_ALI_V2 = 8;

    /**
     * JSON keys used in every result object built in this class.
     */
    private static String RESULT_CODE = "RESULT_CODE";
    private static String RESULT_DESC = "RESULT_DESC";

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Without the plugin, the framework dispatches as usual.
        if (!AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            return super.dispatchKeyEvent(event);
        }
        Boolean rst = AnzhiSDK.getInstance().invoke(
                "dispatchKeyEvent",
                new Class[]{KeyEvent.class}, new Object[]{event});
        // A null or false reply from the plugin falls back to the framework, and only true
        // consumes the event. The plugin must answer a Boolean or null.
        if (rst == null || !rst) {
            return super.dispatchKeyEvent(event);
        }
        // Reached only when rst is Boolean true.
        return rst;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        if (!AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            return super.dispatchTouchEvent(event);
        }

        // Same contract as dispatchKeyEvent: only a true reply from the plugin consumes the touch.
        Boolean rst = AnzhiSDK.getInstance().invoke(
                "dispatchTouchEvent",
                new Class[]{MotionEvent.class}, new Object[]{event});
        if (rst == null || !rst) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    /**
     * Searches this class's declared methods first, which finds any visibility. It then tries
     * public methods, including inherited ones, and finally recurses up the superclass chain. It
     * returns null for a null class or when nothing matches. For example, a private method
     * declared in a superclass fails both lookups on the subclass and is found one level up by the
     * recursion.
     */
    protected Method getMethod(Class cls, String mname, Class<?>[] ptypes) {
        Method method;
        try {
            method = (cls == null) ? null : cls.getDeclaredMethod(mname, ptypes);
        } catch (Exception e) {
            try {
                method = cls.getMethod(mname, ptypes);
            } catch (Exception e1) {
                method = (cls.getSuperclass() == null) ? null : getMethod(cls.getSuperclass(), mname, ptypes);
            }
        }
        return method;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // The result goes to the plugin's onActivityResult with all three values unchanged.
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {

            AnzhiSDK.getInstance().invoke(
                    "onActivityResult",
                    new Class[]{int.class, int.class, Intent.class},
                    new Object[]{requestCode, resultCode, data});
        }
    }

    @Override
    public void onAttachedToWindow() {
        // super runs first, so the window is already attached when the plugin is told.
        super.onAttachedToWindow();
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {

            AnzhiSDK.getInstance().invoke("onAttachedToWindow", null, null);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {

            AnzhiSDK.getInstance().invoke(
                    "onConfigurationChanged",
                    new Class[]{Configuration.class}, new Object[]{newConfig});
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before any setContentView call. Here that call only happens later, in
        // invokePluginMethod.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On this path the plugin is not loaded yet. The manager is initialised and the user waits
        // behind a dialog that cannot be cancelled by back or by touching outside it.
        if (getIntent().getBooleanExtra("ISFORMICON", false)) {
            AnzhiSDK.getInstance().initPluginManager(getApplicationContext());
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

			/*后台加载插件*/
            mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (AnzhiSDK.getInstance().loadPlugin()) {
                        // invokePluginMethod calls setContentView, so it is posted to the UI
                        // thread instead of being run on the loader thread.
                        AgencyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invokePluginMethod(savedInstanceState);
                            }
                        });
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        AgencyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AgencyActivity.this, "\u8fdb\u5165\u6e38\u620f\u5931\u8d25\uff01\uff01\uff01", Toast.LENGTH_SHORT).show();
                                // The 2000 ms delay before finish leaves the toast on screen
                                // before the activity closes.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }
                        });
                    }
                }
            });

            /*关闭SDK后台service*/
            Intent intent = new Intent(this, PushService.class);
            // PushService is stopped when entering from this path. AnzhiReceiver starts it again
            // each time it records a new network connection.
            stopService(intent);
        } else {

            // This path expects a plugin that was loaded earlier. If none is present, the activity
            // closes at once.
            if (!PluginManager.getInstance(this).isContainer(PLUGIN_PKG_NAME)) {
                finish();
                return;
            }

            // An invalid plugin still runs when the switch extra equals EXITGAME_ACTIVITY. Calling
            // equals on the constant also covers a missing extra, which gives null and so leads to
            // the toast and finish.
            if (AnzhiSDK.getInstance().isPluginInValid()) {
                if (!"EXITGAME_ACTIVITY".equals(getIntent().getStringExtra("EXTRA_SWITCH_ACTIVITY"))) {
                    Toast.makeText(this, "\u60a8\u6240\u7528\u7684\u652f\u4ed8\u63d2\u4ef6\u4e0d\u5408\u6cd5\uff01\uff01", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            /*调用插件*/
            invokePluginMethod(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mThreadPool != null) {
            // shutdown accepts no new tasks but lets a load that is already running complete.
            mThreadPool.shutdown();
        }
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            // The plugin hears onDestroy after super.onDestroy and after the pool shutdown.
            AnzhiSDK.getInstance().invoke("onDestroy", null, null);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (!AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            return super.onKeyDown(keyCode, event);
        }
        // Same pattern as onKeyUp and the dispatch methods: a null or false reply falls back to
        // super.
        Boolean rst = AnzhiSDK.getInstance().invoke(
                "onKeyDown",
                new Class[]{int.class, KeyEvent.class},
                new Object[]{keyCode, event});
        if (rst == null || !rst) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (!AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            return super.onKeyUp(keyCode, event);
        }
        Boolean rst = AnzhiSDK.getInstance().invoke("onKeyUp",
                new Class[]{int.class, KeyEvent.class}, new Object[]{keyCode, event});
        if (rst == null || !rst) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            // The plugin is told that the mode changed, but it gets no argument, so it does not
            // receive isInMultiWindowMode.
            AnzhiSDK.getInstance().invoke("onMultiWindowModeChanged", null, null);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke("onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke("onPause", null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke("onResume", null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke("onStart", null, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke("onStop", null, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (AnzhiSDK.getInstance().mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
            AnzhiSDK.getInstance().invoke(
                    "onWindowFocusChanged", new Class[]{boolean.class},
                    new Object[]{hasFocus});
        }

    }

    @BySDKLibInvoke
    public void pay(final int type, final String paraInfo) {
        switch (type) {
            case PAY_UNIONPAY_SDK:
                // paraInfo is passed through unchanged as the library's order argument.
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
                        null, paraInfo, "00");
                break;
            case PAY_WEIXIN_SDK:
                WechatPayPlugin api = new WechatPayPlugin();
                api.init(this);
                // This activity is registered as the one that receives the library's result, and
                // MyLoading serves as its loading dialog.
                api.setCustomDialog(new MyLoading(this)).setCallResultActivity(this)
                        .setShowConfirmDialog(true).pay(paraInfo);
                break;
            case PAY_MQPAY:
                // A local dialog separate from the progressDialog field. Once the try block
                // completes, it belongs to QQpayPlugin through setPayLoading, and this method
                // dismisses it only on an exception.
                ProgressDialog progressDialog = null;
                try {
                    QQpayPlugin.getInstance().init(this);
                    progressDialog = new ProgressDialog(
                            this, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setMessage("\u652f\u4ed8\u5b89\u5168\u73af\u5883\u626b\u63cf");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    QQpayPlugin.getInstance().setPayLoading(progressDialog);
                    QQpayPlugin.getInstance().setShowConfirmDialog(true);
                    QQpayPlugin.getInstance().setCallResultActivity(this);
                    QQpayPlugin.getInstance().pay(paraInfo);
                } catch (Exception e) {
                    LogUtils.e(e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // With RESULT_CODE equal to "RESULT_CODE" and PAY_FAIL equal to 2, the plugin
                    // receives the string {"RESULT_CODE":2} with no RESULT_DESC.
                    AnzhiSDK.getInstance().invoke("payResult", new Class[]{int.class, String.class},
                            new Object[]{type, "{\"" + RESULT_CODE + "\":" + PAY_FAIL + "}"});
                }

                break;
            case PAY_YOOYE:
                // The library's debug logging follows AnzhiSDK.isDebugable.
                HPaySdkAPI.setLogDebug(AnzhiSDK.isDebugable);
                try {
                    // Malformed JSON throws, and the plugin hears PAY_FAIL. Missing keys give "" from
                    // optString and 0 from optInt, so they reach HPaySdkAPI rather than failing
                    // here.
                    JSONObject headInfo = new JSONObject(paraInfo);
                    String merchantId = headInfo.optString("merid");          // 商户号
                    String appId = headInfo.optString("appid");              // 应用Id
                    String channelId = headInfo.optString("channelid");          // 渠道Id
                    String orientation = headInfo.optString("orientation");       // 界面横竖显示方式
                    String cpName = headInfo.optString("cpName");             // 合作客户名称
                    String kfPhone = headInfo.optString("kfphone");            // 客服电话
                    // Initialisation has to come before startHPaySdk. Passing this as the last
                    // argument of startHPaySdk sends the outcome to payResult(HPaySdkResult)
                    // below.
                    HPaySdkAPI.initHPaySdk(getApplicationContext(), merchantId, appId, channelId, orientation, cpName, kfPhone);

                    String orderId = headInfo.optString("orderid");           // 订单号
                    String payId = headInfo.optString("payid");                 // 计费点Id
                    int price = headInfo.optInt("price");                 // 计费价格
                    String payName = headInfo.optString("payname");            // 计费点名称
                    int codeType = headInfo.optInt("codeType");           // 支付类型
                    HPaySdkAPI.startHPaySdk(this, codeType, orderId, payId, price, payName, this);

                } catch (Exception e) {

                    LogUtils.e(e);
                    AnzhiSDK.getInstance().invoke("payResult", new Class[]{int.class, String.class},
                            new Object[]{type, "{\"" + RESULT_CODE + "\":" + PAY_FAIL + "}"});
                }
                break;
            case PAY_ALI_V2:
                // PayTask.pay runs on a new thread. Its raw reply, not a RESULT_CODE object, goes
                // to the plugin from that thread rather than from the UI thread.
                final PayTask alipay = new PayTask(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String rspInfo = alipay.pay(paraInfo, true);
                        AnzhiSDK.getInstance().invoke("payResult", new Class[]{int.class, String.class}, new Object[]{type, rspInfo});
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void payResult(HPaySdkResult result) {

        JSONObject jsonObject = new JSONObject();

        switch (result.getPayStatus()) {
            case 1:
                try {
                    jsonObject.put(RESULT_CODE, PAY_SUCCESS);
                    jsonObject.put(RESULT_DESC, "\u8ba2\u5355\u63d0\u4ea4\u6210\u529f");
                } catch (Exception e) {

                }
                break;
            case 2:
                if (result.getQuery()) {
                    try {
                        jsonObject.put(RESULT_CODE, PAY_WAITTING);
                        jsonObject.put(RESULT_DESC, "\u652f\u4ed8\u4e2d");
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        jsonObject.put(RESULT_CODE, PAY_FAIL);
                        jsonObject.put(RESULT_DESC, result.getFailedMsg());
                    } catch (Exception e) {

                    }
                }
                break;
            case 3:
                try {
                    jsonObject.put(RESULT_CODE, PAY_CANCLE);
                    jsonObject.put(RESULT_DESC, "\u652f\u4ed8\u53d6\u6d88");
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
        // For example, status 3 sends type 6 together with an object whose RESULT_CODE is 3.
        AnzhiSDK.getInstance().invoke("payResult", new Class[]{int.class, String.class}, new Object[]{PAY_YOOYE, jsonObject.toString()});
    }

    /**
     * Order matters here. setActivity and setHandler come before the plugin's onCreate so that
     * onCreate can use them, and getRootView is read only after onCreate has built the view. If
     * setContentView throws, the stack trace is printed and the activity stays open without the
     * plugin's view.
     */
    private void invokePluginMethod(Bundle savedInstanceState) {

        AnzhiSDK.getInstance().invoke("setActivity", new Class[]{Activity.class}, new Object[]{this});
        AnzhiSDK.getInstance().invoke("setHandler", new Class[]{Handler.class}, new Object[]{mHandler});
        AnzhiSDK.getInstance().invoke("onCreate", new Class[]{Bundle.class}, new Object[]{savedInstanceState});

        rootView = AnzhiSDK.getInstance().invoke("getRootView", null, null);
        try {
            setContentView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registers this activity with AnzhiSDK, then makes the decor background transparent so
        // whatever is behind shows wherever the plugin view does not draw.
        AnzhiSDK.getInstance().setPluginActivity(this);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @BySDKLibInvoke
    public void callback(final int type, final String result) {
        // Logs the call, then forwards type and result to the game callback if one is registered;
        // if none is registered it does nothing else.
        Log.i("Anzhi_sdk_lib", "callback game: type= " + type + ", result= " + result);
        if (AnzhiSDK.getInstance().getCallBackInner() != null) {
            AnzhiSDK.getInstance().getCallBackInner().callBack(type, result);
        }
    }

    @BySDKLibInvoke
    public void callback(final int type, final int resultCode, final String result) {
        // resultCode is only logged. The game callback receives the same two values as in the
        // two-argument form.
        Log.i("Anzhi_sdk_lib", "callback game: type= " + type + ", resultCode= " + resultCode + ", result= " + result);
        if (AnzhiSDK.getInstance().getCallBackInner() != null) {
            AnzhiSDK.getInstance().getCallBackInner().callBack(type, result);
        }
    }

    @BySDKLibInvoke
    public void submitPluginDownState(final int targetPluginVc, final String targetPluginMd5, final int downStatus) {

        new Thread() {
            @Override
            public void run() {

                int versionCode = -1;
                String md5 = null;

                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(
                        PluginManager.getInstance(getApplicationContext()).getPluginPath(PLUGIN_PKG_NAME), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                    md5 = MD5.encodeToString(new File(PluginManager.getInstance(getApplicationContext()).getPluginPath(PLUGIN_PKG_NAME)));
                    Log.i("Anzhi_sdk_lib", "local plugin version code=" + versionCode + ", md5=" + md5);
                }

                SubmitPluginCheckStateProtocol p = new SubmitPluginCheckStateProtocol(AgencyActivity.this, SysUtils.VERSIONCODE, versionCode, md5, targetPluginVc, targetPluginMd5, downStatus);
                p.request();
            }
        }.start();
    }
}
