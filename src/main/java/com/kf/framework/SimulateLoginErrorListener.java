/*
 * Volley error listener that turns any error from the simulated login request into
 * ACTION_RET_LOGIN_FAIL with a fixed message on the stored UserCallback.
 */
package com.kf.framework;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kf.framework.callback.UserCallback;

final class SimulateLoginErrorListener implements Response.ErrorListener {
	final UserCallback callback;
	SimulateLoginErrorListener(UserCallback userCallback)
	{callback = userCallback;}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "模拟登陆失败");
	}

}
