/*
 * Stand-in for the Nox channel platform's app entity (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.entity;

/** The game's app id and key on the platform. */
public class KSAppEntity {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
