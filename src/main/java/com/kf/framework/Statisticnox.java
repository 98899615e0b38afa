/*
 * Implements IStatistic by forwarding every record call to the AgentOfnox singleton from a
 * Runnable posted to the main thread via SDKPluginWrapper.runOnMainThread. Each Runnable first
 * runs checkKFSDKInitError, so the initialization check happens when the task runs, not when the
 * call is made. If AgentOfnox is not initialized by then, a toast is shown and that event is
 * dropped with no retry. isSupportFunction answers by reflection over this class's public methods.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.framework.exception.api.KFStatisticException;
import com.kf.utils.ToastBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Statisticnox implements IStatistic {

    private Context context;
    private Activity activity;
    private IStatistic adapter;

    public Statisticnox(Context context) {
        this.context = context;
        // A non-Activity context makes the cast fail, and the failure is rethrown as
        // KFStatisticException carrying this class's canonical name.
        try {
            this.activity = (Activity) context;
        } catch (Exception ex) {
            throw new KFStatisticException(Statisticnox.class.getCanonicalName() + " need Activity context");
        }
        this.adapter = this;
    }

    @Override
    public void recordLogin(final HashMap<String, Object> param) {
        // The map is captured by reference, not copied, so changes the caller makes before the
        // task runs reach AgentOfnox. Every record method below repeats this shape.
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordLogin(param);
                }
            }
        });
    }

    @Override
    public void recordRoleUp(final HashMap<String, Object> param) {
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordRoleUp(param);
                }
            }
        });
    }

    @Override
    public void recordRoleCreate(final HashMap<String, Object> param) {
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordRoleCreate(param);
                }
            }
        });
    }

    @Override
    public void recordBtnClicked(final HashMap<String, Object> param) {
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordBtnClicked(param);
                }
            }
        });
    }

    @Override
    public void recordPay(final HashMap<String, Object> param) {
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordPay(param);
                }
            }
        });
    }

    @Override
    public void recordServerRoleInfo(final HashMap<String, Object> param) {
        taskOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!checkKFSDKInitError()) {
                    AgentOfnox.getInstance().recordServerRoleInfo(param);
                }
            }
        });
    }

    @Override
    public boolean isSupportFunction(String uniqueFunctionName) {
        boolean result = false;
        // Matching is by name only against getMethods, which also lists public methods inherited
        // from Object, so a name such as toString reports true.
        Method[] methods = Statisticnox.class.getMethods();
        for (Method method : methods) {
            if (method.getName().equals(uniqueFunctionName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns true when AgentOfnox is not initialized, so true means the caller skips its work.
     * One toast is shown per skipped call.
     */
    private boolean checkKFSDKInitError() {
        boolean result = false;
        if (!AgentOfnox.getInstance().isInited()) {
            ToastBuilder.make(context, "还未初始化", ToastBuilder.DEFAULT_TOAST_SINGLE);
            result = true;
        }

        return result;
    }


    private void taskOnMainThread(Runnable task) {
        SDKPluginWrapper.runOnMainThread(task);
    }
}
