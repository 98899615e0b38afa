package com.kf.framework.java;

import android.app.Activity;

import com.kf.framework.IPay;
import com.kf.framework.IStatistic;
import com.kf.framework.IUser;
import com.kf.framework.Params;
import com.kf.framework.SDKPluginWrapper;
import com.kf.utils.KFLog;

import java.util.Hashtable;

/**
 * The game's entry to the SDK: init loads the plugins named in developer.properties and hands
 * each to its facade (KFSDKUser, KFSDKPay, KFSDKStatistic).
 */
public class KFSDK extends SDKPluginWrapper {
    /** Sent as "source" with every request. */
    public static final String SOURCE = "android";

    private static KFSDK instance;

    private KFSDK() {
    }

    public static KFSDK getInstance() {
        if (instance == null) {
            instance = new KFSDK();
        }
        return instance;
    }

    /**
     * Call from the game's main activity on the main thread, after the listeners are set. Each
     * bare plugin name is a class of com.kf.framework.
     */
    public void init(Activity activity) {
        SDKPluginWrapper.init(activity);
        Hashtable<String, String> plugins = getPluginConfigure();
        for (String name : plugins.values()) {
            Object plugin = initPlugin("com.kf.framework." + name);
            if (plugin == null) {
                continue;
            }
            switch (getPluginType(plugin)) {
                case IUser.PluginType:
                    KFSDKUser.getInstance().setPlugin((IUser) plugin);
                    break;
                case IStatistic.PluginType:
                    KFSDKStatistic.getInstance().setPlugin((IStatistic) plugin);
                    break;
                case IPay.PluginType:
                    KFSDKPay.getInstance().setPlugin((IPay) plugin);
                    break;
                default:
                    KFLog.e("Plugin " + name + " has no known PluginType.");
                    break;
            }
        }
    }

    /** The pay notify url named notify_url in developer.properties, or null. */
    public String getNotifyUrl() {
        return getDeveloperInfo().get(Params.Pay.KEY_NOTIFY_URL);
    }
}
