package com.priravan.usercenter.sdk.inter;

import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * Receives every result of the user centre (login, pay, ...) as a JSON text, on the main thread.
 */
public interface AnzhiCallback {

	void onCallback(CPInfo cpInfo, String json);
}
