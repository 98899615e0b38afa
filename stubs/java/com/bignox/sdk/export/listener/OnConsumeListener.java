/*
 * Stand-in for the Nox channel platform's consume listener (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> noxEvent);
}
