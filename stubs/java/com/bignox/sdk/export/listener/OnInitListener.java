/*
 * Stand-in for the Nox channel platform's init listener (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> noxEvent);
}
