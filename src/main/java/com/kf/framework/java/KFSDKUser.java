/*
 * A lazily created singleton through which the game drives the user plugin set by KFSDK.init.
 * Login, logout, account change, exit, user centre and every user query are forwarded to that
 * plugin. It also holds the user listener, a play-time record and an active flag. This class only
 * stores these three for other code to set and read.
 */
package com.kf.framework.java;

import android.app.Activity;

import com.kf.framework.IUser;

/**
 * The game's side of the user plugin; it also keeps the play-time record of the session.
 */
public class KFSDKUser {
    private static KFSDKUser instance;

    /** Id of the last user the server logged in. */
    public String userId;

    /**
     * Null until KFSDK.init finds a user plugin. Until then, each forwarding method throws
     * NullPointerException.
     */
    private IUser plugin;
    private KFSDKListener listener;
    /**
     * Null until setTimeStr is first called. For sessions from 100 to 160 and from 200 to 230
     * seconds, it reads 100|160,200|230.
     */
    private String timeStr;
    /**
     * False until setIsActive(true) is called; this class never changes it by itself.
     */
    private boolean isActive;

    private KFSDKUser() {
    }

    public static KFSDKUser getInstance() {
        if (instance == null) {
            instance = new KFSDKUser();
        }
        return instance;
    }

    /**
     * Package-private, so KFSDK sets it. A later call replaces the earlier plugin.
     */
    void setPlugin(IUser plugin) {
        this.plugin = plugin;
    }

    public KFSDKListener getListener() {
        return listener;
    }

    public void setListener(KFSDKListener listener) {
        this.listener = listener;
    }

    public void login() {
        plugin.login();
    }

    public void logout() {
        plugin.logout();
    }

    public void changeAccount() {
        plugin.changeAccount();
    }

    public void exit() {
        plugin.exit();
    }

    public void userCenter() {
        plugin.userCenter();
    }

    public boolean isSupportFunction(String function) {
        return plugin.isSupportFunction(function);
    }

    /**
     * Asks the plugin on every call. The public userId field is separate and is never read or
     * written by this method.
     */
    public String getUserId() {
        return plugin.getUserId();
    }

    public String getUserName() {
        return plugin.getUserName();
    }

    public String getChannel() {
        return plugin.getChannel();
    }

    public String getOpenId() {
        return plugin.getOpenId();
    }

    public String getToken() {
        return plugin.getToken();
    }

    public void changeContext(Activity activity) {
        plugin.changeContext(activity);
    }

    /**
     * Play-time record: start and stop times (seconds) as "start|stop", sessions joined by ",".
     */
    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
