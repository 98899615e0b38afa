/*
 * Two-outcome callback, onSuccess or onFailure, neither carrying data.
 */
package com.priravan.usercenter.sdk.inter;

public interface Callback {

	public void onSuccess();
	
	public void onFailure();
}
