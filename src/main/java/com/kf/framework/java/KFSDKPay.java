/*
 * A lazily created singleton that holds the pay plugin set by KFSDK.init and the game's pay
 * listener. Every call is forwarded to that plugin unchanged.
 */
package com.kf.framework.java;

import com.kf.framework.IPay;

import java.util.HashMap;

/**
 * The game's side of the pay plugin.
 */
public class KFSDKPay {
    private static KFSDKPay instance;

    /**
     * Null until KFSDK.init finds a pay plugin. Until then, each forwarding method below throws
     * NullPointerException.
     */
    private IPay plugin;
    /**
     * Only stored here for others to fetch through getListener; this class never calls it.
     */
    private KFSDKListener listener;

    private KFSDKPay() {
    }

    public static KFSDKPay getInstance() {
        if (instance == null) {
            instance = new KFSDKPay();
        }
        return instance;
    }

    /**
     * Package-private, so only classes of this package, such as KFSDK, can set it. A later call
     * replaces the earlier plugin.
     */
    void setPlugin(IPay plugin) {
        this.plugin = plugin;
    }

    public KFSDKListener getListener() {
        return listener;
    }

    public void setListener(KFSDKListener listener) {
        this.listener = listener;
    }

    public void pay(HashMap<String, Object> productInfo) {
        plugin.pay(productInfo);
    }

    public boolean isSupportFunction(String function) {
        return plugin.isSupportFunction(function);
    }

    public void getOrderInfo(HashMap<String, Object> orderInfo) {
        plugin.getOrderInfo(orderInfo);
    }

    public String getOrderNo() {
        return plugin.getOrderNo();
    }

    public int getOrderStatus() {
        return plugin.getOrderStatus();
    }

    public String getOrderStatusMessage() {
        return plugin.getOrderStatusMessage();
    }
}
