/*
 * A lazily created singleton that takes the game's string maps and forwards each one to the
 * statistic plugin set by KFSDK.init, passing a new map rather than the caller's.
 */
package com.kf.framework.java;

import com.kf.framework.IStatistic;

import java.util.HashMap;

/**
 * The game's side of the statistic plugin. The game hands text values; the plugin gets them as a
 * copy.
 */
public class KFSDKStatistic {
    private static KFSDKStatistic instance;

    /**
     * Null until KFSDK.init finds a statistic plugin. Until then, every record method throws
     * NullPointerException.
     */
    private IStatistic plugin;

    private KFSDKStatistic() {
    }

    public static KFSDKStatistic getInstance() {
        if (instance == null) {
            instance = new KFSDKStatistic();
        }
        return instance;
    }

    /**
     * Package-private, so KFSDK sets it. A later call replaces the earlier plugin.
     */
    void setPlugin(IStatistic plugin) {
        this.plugin = plugin;
    }

    /**
     * Copying widens the values to Object for the plugin and keeps any plugin edits out of the
     * caller's map. The copy is shallow, and a null params throws NullPointerException.
     */
    private static HashMap<String, Object> copy(HashMap<String, String> params) {
        return new HashMap<String, Object>(params);
    }

    public void recordLogin(HashMap<String, String> params) {
        plugin.recordLogin(copy(params));
    }

    public void recordRoleCreate(HashMap<String, String> params) {
        plugin.recordRoleCreate(copy(params));
    }

    public void recordServerRoleInfo(HashMap<String, String> params) {
        plugin.recordServerRoleInfo(copy(params));
    }

    public void recordPay(HashMap<String, String> params) {
        plugin.recordPay(copy(params));
    }

    public void recordRoleUp(HashMap<String, String> params) {
        plugin.recordRoleUp(copy(params));
    }

    public void recordBtnClicked(HashMap<String, String> params) {
        plugin.recordBtnClicked(copy(params));
    }

    public boolean isSupportFunction(String function) {
        return plugin.isSupportFunction(function);
    }
}
