/*
 * Network error callback used during initialization: it reports ACTION_RET_INIT_FAIL to the stored
 * InitCallback with a fixed prefix followed by the message ErrorHandler builds from the error code
 * and error.
 */
package com.kf.framework;

import com.android.volley.VolleyError;
import com.kf.framework.callback.InitCallback;

final class InitEnterGameFailListener implements com.android.volleyplus.errorhandling.ErrorCallback {

	
	final InitCallback callback;
	InitEnterGameFailListener(InitCallback initCallback)
	{ callback = initCallback;}
	
	@Override
	public void onResult(boolean ishandle, int errorcode, VolleyError error) {
		// The ishandle flag is not consulted, so failure is reported either way.
		callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "进入游戏失败 " + com.android.volleyplus.errorhandling.ErrorHandler.buildErrorMessage(errorcode, error));
	}

}
