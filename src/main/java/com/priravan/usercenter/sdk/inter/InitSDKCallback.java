package com.priravan.usercenter.sdk.inter;

/**
 * Told once the user centre is ready, on any thread.
 */
public interface InitSDKCallback {

	void initSdkCallcack();
}
