/*
 * Adapts the framework's channel-agent interface to the Nox SDK (NoxSDKPlatform) for init, login,
 * logout, payment and statistics. initSDK records the activity, callback and app credentials and
 * hooks activity lifecycle events. The Nox SDK itself is initialised in changeContext, which
 * userLogin runs first if init has not yet succeeded. Login, logout and payment results come back
 * through Nox listeners and are passed to the caller's callbacks, with a successful login handed
 * to UserWrapper.getAccessToken. The flags mInited, mLogined and isinitSucces decide which Nox
 * lifecycle calls run and whether login must initialise first.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;
import com.kf.framework.callback.InitCallback;
import com.kf.framework.callback.OrderCallback;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.exception.KFInitializationException;
import com.kf.framework.java.KFSDK;
import com.kf.utils.KFLog;
import com.kf.widget.dialog.DialogUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentOfnox extends ChannelBaseAgent {

    /**
     * Created lazily by getInstance and then returned to every caller.
     */
    private static AgentOfnox instance = null;
    /**
     * Callback stored by initSDK; changeContext reports every init failure through it, so initSDK
     * must run before changeContext.
     */
    private InitCallback init;
    private UserCallback loginListener;
    /**
     * Set by logout; if a logout starts inside the Nox SDK while this is still null, the handler
     * registered in changeContext falls back to loginListener.
     */
    private UserCallback logoutListener;
    /**
     * Built in initSDK from the appId and appKey entries and passed to NoxSDKPlatform.init in
     * changeContext.
     */
    private KSAppEntity appInfo;
    //渠道SDK 接入的版本号
    protected String channelSDKVersion =  "3.0";
    /**
     * Set only when the Nox init listener reports status 1005; while it is false, userLogin runs
     * changeContext before logging in.
     */
    private boolean isinitSucces=false;

    public static AgentOfnox getInstance() {
        if (instance == null) {
            instance = new AgentOfnox();
        }
        return instance;
    }

    @Override
    public void initSDK(Context ctx, Hashtable<String, String> cpInfo, final InitCallback initCallback) {
        // Setup runs only while mInited is false; a repeated call then does nothing.
        if (!mInited) {
            if (null != channelSDKVersion) {
                SDKPluginWrapper.addDeveloperInfo("channelSdkVersion", channelSDKVersion);
            } else {
                // A null version does not stop init; the exception is only printed.
                new KFInitializationException("You are not setting channelSDKVersion key").printStackTrace();
            }
            // The cast throws ClassCastException if the context is not an Activity.
            this.mActivity = (Activity) ctx;
            KFLog.d("try to Init NoxSDKPlatform");
            KFLog.e("KF_log", "initSDK");
            // The no-argument Handler posts to the calling thread's Looper, so this must be called
            // on a thread that has one, usually the UI thread; UserWrapper.init runs 2000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserWrapper.init(mActivity, initCallback);
                }
            },2000);

            //回调
            init = initCallback;
            try {
                appInfo = new KSAppEntity();
                appInfo.setAppId(cpInfo.get("appId"));
                appInfo.setAppKey(cpInfo.get("appKey"));
                KFLog.e("KF_log", "appId " + cpInfo.get("appId"));
                // The key itself is never logged; only whether it is present.
                KFLog.e("KF_log", "appKey " + (cpInfo.get("appKey") != null ? "***" : "null"));
            } catch (Exception e) { //捕获异常
                KFLog.e("KF_log", "initSDK 异常");
                e.printStackTrace();
                initCallback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败");
                mInited = false;
            }

            // Forwards activity lifecycle events to UserWrapper and, for pause, resume and
            // destroy, to the Nox SDK as well.
            SDKPluginWrapper.setActivityCallback(new IActivityCallback() {

                @Override
                public void onStop() {
                    UserWrapper.onStop(mActivity);
                }

                @Override
                public void onResume() {
                    UserWrapper.onResume(mActivity);
                    // Nox resume and pause run only once the SDK is marked inited and a user is
                    // logged in.
                    if (mInited && mLogined) {
                        NoxSDKPlatform.getInstance().noxResume();
                    }
                }

                @Override
                public void onRestart() {

                }

                @Override
                public void onPause() {
                    UserWrapper.onPause(mActivity);
                    if (mInited && mLogined) {
                        NoxSDKPlatform.getInstance().noxPause();
                    }
                }

                @Override
                public void onNewIntent(Intent intent) {

                }

                @Override
                public void onDestroy() {

                    if (mInited) {
                        NoxSDKPlatform.getInstance().noxDestroy();
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {

                }

                @Override
                public void onBackPressed() {

                }

                @Override
                public void onActivityResult(int requestCode, int resultCode,
                                             Intent data) {

                }
            });
        }
    }

    @Override
    public void userLogin(Activity activity, final UserCallback listener) {
        // Login needs the Nox SDK initialised, so changeContext runs NoxSDKPlatform.init with the
        // stored activity; it does not wait for the init result, and login starts 2000 ms later on
        // the Handler.
        if (!isinitSucces) {
            changeContext(mActivity);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KFLog.e("KF_log", "userLogin");
                //保存回调
                loginListener = listener;
                //调用登录
                NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
                    @Override
                    public void finish(NoxEvent<KSUserEntity> noxEvent) {

                        KSUserEntity userInfo = noxEvent.getObject();

                        //成功
                        if (noxEvent.getStatus() == 0) {
                            JSONObject obj = new JSONObject();
                            try {
                                // The JSON is sent to UserWrapper.getAccessToken; a JSONException
                                // leaves it without "userid", and the uid is still passed as the
                                // first argument.
                                obj.put("userid", userInfo.getUid());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On status 0 the listener hears nothing here; the result comes from
                            // UserWrapper.getAccessToken.
                            UserWrapper.getAccessToken(userInfo.getUid(), obj, listener);
                        }
                        //失败取消
                        else if (noxEvent.getStatus() == 1116) {
                            // Each status checked here maps to its own failure message; any other
                            // status gets the generic login-failed message.
                            listener.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆取消");
                        }
                        //失败
                        else if (noxEvent.getStatus() == 1003) {
                            listener.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败,未初始化");
                        } else if (noxEvent.getStatus() == 1004) {
                            listener.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败,正在初始化ing");
                        } else if (noxEvent.getStatus() == 1006) {
                            listener.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败,初始化没有成功");
                        } else {
                            listener.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败");
                        }

                    }
                });
            }
        }, 2000);
    }

    @Override
    public void logout(Activity activity, final UserCallback listener) {
        //注册回调
        logoutListener = listener;

        // Cleared before the SDK answers, so the lifecycle callbacks stop calling noxPause and
        // noxResume at once, even if the logout then fails.
        mLogined = false;
        NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> noxEvent) {

                // Status 0 reports success; 1001, 1002, 1003 and 1202 all report the same logout
                // failure.
                switch (noxEvent.getStatus()) {
                    case 0://注销成功
                        mLogined = false;
                        listener.onSuccess(UserWrapper.ACTION_RET_LOGOUT_SUCCESS, "注销成功");

                        break;
                    case 1001:
                        listener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                        break;
                    case 1002:
                        listener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                        break;
                    case 1003:
                        listener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                        break;
                    case 1202:
                        listener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                        break;
                }

            }
        });
    }

    @Override
    public void changeAccount(Activity activity, UserCallback listener) {
        // Logout is requested first with the stored activity; the login from userLogin is posted
        // for 2000 ms later, so the logout call always goes to the SDK first, and the same
        // listener gets both results.
        logout(mActivity, listener);
        userLogin(activity, listener);
    }

    @Override
    public void exitDialog(Activity activity, UserCallback listener) {
        // The exit confirmation dialog is shown by DialogUtil, which receives the caller's
        // listener.
        DialogUtil.showExitDialog(activity, listener);
    }

    @Override
    public void exit() {
        // Only the local login flag is cleared; no Nox SDK call is made.
        mLogined = false;
    }

    @Override
    public void userCenter(Activity activity) {
    }

    @Override
    public void pay(final Activity activity, final HashMap<String, Object> hashMap, final PayCallback listener) {

        //获取订单号
        PayWrapper.getOrderId(hashMap, new OrderCallback() {

            @Override
            public void getOrderSuccess(int code, HashMap<String, Object> params) {
                try {
                    // Logging calls toString on each value, so the order parameters must not hold
                    // null values.
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        KFLog.d("key: " + entry.getKey() + " |value: " + entry.getValue().toString());
                    }
                    String orderNO = params.get("order_no").toString();

                    KSConsumeEntity ksConsumeEntity = new KSConsumeEntity();
                    // Title and description both come from product_name.
                    ksConsumeEntity.setGoodsTitle(params.get("product_name").toString());
                    ksConsumeEntity.setGoodsDesc(params.get("product_name").toString());
                    ksConsumeEntity.setGoodsOrderId(orderNO);
                    //金额乘以100
                    ksConsumeEntity.setOrderCoin(Long.valueOf(params.get("amount").toString()) * 100);
                    ksConsumeEntity.setNotifyUrl(KFSDK.getInstance().getNotifyUrl());
                    //支付购买
                    NoxSDKPlatform.getInstance().noxConsume(ksConsumeEntity, new OnConsumeListener() {
                        @Override
                        public void finish(NoxEvent<KSConsumeEntity> noxEvent) {
                            // Only status 0 counts as paid; every other status, including the ones
                            // tested one by one, gives the same failure, with the order parameters
                            // attached.
                            if (noxEvent.getStatus() == 0) {
                                listener.onSuccess(PayWrapper.PAYRESULT_SUCCESS, "支付成功", params);
                            } else if (noxEvent.getStatus() == 1510) {
                                listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败", params);
                            } else if (noxEvent.getStatus() == 1509) {
                                listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败", params);
                            } else if (noxEvent.getStatus() == 1503) {
                                listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败", params);
                            } else {
                                listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败", params);
                            }
                        }
                    });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败 支付金额错误!", params);
                }
            }

            @Override
            public void getOrderFail(int code, String msg) {
                // No order parameters exist on this path, so the caller's original map goes back
                // with the code and message.
                listener.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败 code: " + code + " |msg: " + msg, hashMap);

            }
        });
    }

    /**
     * Returns the string form of the value under key str, or the fallback serverid when the key is
     * missing or its value prints as an empty string; for example, {"server": ""} with fallback
     * "1" gives "1".
     */
    private String checkStringParams(HashMap<String, Object> hashMap, String str, String serverid) {
        Object value = hashMap.get(str);
        if (value != null) {
            String result = value.toString();
            if (result.equals("")) {
                result = serverid;
            }
            return result;
        } else {
            return serverid;
        }
    }

    /**
     * Each record method passes the map unchanged to the StatisticWrapper method of the same name.
     */
    @Override
    public void recordLogin(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordLogin(hashMap);
    }

    @Override
    public void recordRoleUp(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordRoleUp(hashMap);
    }

    @Override
    public void recordRoleCreate(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordRoleCreate(hashMap);
    }

    @Override
    public void recordBtnClicked(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordBtnClicked(hashMap);
    }

    @Override
    public void recordPay(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordPay(hashMap);
    }

    @Override
    public void recordServerRoleInfo(HashMap<String, Object> hashMap) {
        StatisticWrapper.recordServerRoleInfo(hashMap);
    }

    private boolean checkSDKInit() {
        return isInited();
    }

    private boolean checkLogin() {
        // True only when the SDK reports inited and a user is logged in.
        return checkSDKInit() && ismLogined();
    }

    @Override
    public void changeContext(Activity activity) {
        KFLog.e("KF_log", "changeContext");
        // The new activity replaces the one stored by initSDK and is the one the Nox SDK is
        // initialised with.
        mActivity = activity;
        try {
            // appInfo must already be built by initSDK; if NoxSDKPlatform.init throws, the catch
            // below reports the failure through init and clears mInited.
            NoxSDKPlatform.init(appInfo, mActivity, new OnInitListener() {
                @Override
                public void finish(final NoxEvent<KSAppEntity> noxEvent) {
                    KFLog.d("message" + noxEvent.getMessage());
                    KFLog.d("getStatus" + noxEvent.getStatus());
                    // Statuses 1001 to 1004 and 1006 each report an init failure through the
                    // stored callback; 1005 marks success; any other status reaches no callback.
                    switch (noxEvent.getStatus()) {
                        case 1001:
                            //init失败-网络不可用
                            KFLog.e("KF_log", "changeContext 初始化失败——网络不可用");
                            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败——网络不可用");
                            break;
                        case 1002:
                            //init失败-请求连接超时
                            KFLog.e("KF_log", "changeContext 初始化失败——请求连接超时");
                            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败——请求连接超时");
                            break;
                        case 1003:
                            //init失败-sdk未初始化。
                            KFLog.e("KF_log", "changeContext 初始化失败——STATE_INIT_NO_INIT");
                            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败——SDK未初始化");
                            break;
                        case 1004:
                            //正在init。
                            KFLog.e("KF_log", "changeContext 初始化失败——STATE_INIT_INITING");
                            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败——SDK初始化失败");
                            break;
                        case 1005:
                            //init成功
                            isinitSucces=true;
                            KFLog.e("KF_log", "changeContext 初始化成功");

                            // Handles logouts started inside the Nox SDK: the local login flag is
                            // cleared, and noxLogout is then called so the result reaches
                            // logoutListener, or loginListener if logout was never called.
                            NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
                                @Override
                                public void finish(NoxEvent<KSUserEntity> noxEvent) {
                                    mLogined = false;
                                    if (logoutListener==null) {
                                        logoutListener=loginListener;
                                    }
                                    NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
                                        @Override
                                        public void finish(NoxEvent<KSUserEntity> noxEvent) {

                                            // Maps statuses in the same way as logout: 0 is
                                            // success; 1001, 1002, 1003 and 1202 are failures.
                                            switch (noxEvent.getStatus()) {
                                                case 0://注销成功
                                                    mLogined = false;
                                                    logoutListener.onSuccess(UserWrapper.ACTION_RET_LOGOUT_SUCCESS, "注销成功");
                                                    break;
                                                case 1001:
                                                    logoutListener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                                                    break;
                                                case 1002:
                                                    logoutListener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                                                    break;
                                                case 1003:
                                                    logoutListener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                                                    break;
                                                case 1202:
                                                    logoutListener.onFail(UserWrapper.ACTION_RET_LOGOUT_FAIL, "注销失败");
                                                    break;
                                            }

                                        }
                                    });
                                }
                            });

                            break;
                        case 1006:
                            //init失败-sdk-init失败,sdk其他异常
                            KFLog.e("KF_log", "changeContext 初始化失败——STATE_INIT_FAILED");
                            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败——SDK初始化失败");
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) { //捕获异常
            KFLog.e("KF_log", "changeContext 初始化失败——异常");
            e.printStackTrace();
            init.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败");
            mInited = false;
        }
    }
}
