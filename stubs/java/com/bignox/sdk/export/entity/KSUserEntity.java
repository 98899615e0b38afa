/*
 * Stand-in for the Nox channel platform's user entity (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.entity;

/** The user the platform logged in. */
public class KSUserEntity {
    private final String uid;

    public KSUserEntity(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
