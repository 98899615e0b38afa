/*
 * Network error callback for the IP lookup during initialization that reports ACTION_RET_INIT_FAIL
 * to the stored InitCallback, with a fixed prefix followed by ErrorHandler's message built from
 * the error code and error.
 */
package com.kf.framework;

import com.android.volley.VolleyError;
import com.kf.framework.callback.InitCallback;

final class InitIpFailListener implements com.android.volleyplus.errorhandling.ErrorCallback {
	final InitCallback callback;
	InitIpFailListener(InitCallback initCallback)
	{ callback = initCallback;}

	@Override
	public void onResult(boolean ishandle, int errorcode, VolleyError error) {
		callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化获取IP地址失败 " + com.android.volleyplus.errorhandling.ErrorHandler.buildErrorMessage(errorcode, error));
	}
}
