/*
 * Stand-in for the Nox channel platform's logout listener (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> noxEvent);
}
