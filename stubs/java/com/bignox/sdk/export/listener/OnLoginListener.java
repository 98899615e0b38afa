/*
 * Stand-in for the Nox channel platform's login listener (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> noxEvent);
}
