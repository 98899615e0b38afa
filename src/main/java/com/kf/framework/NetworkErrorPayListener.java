/*
 * Network error callback for payment requests that reports PAYRESULT_FAIL with a fixed message and
 * a null order map, ignoring the error code and error details.
 */
package com.kf.framework;

import com.android.volley.VolleyError;
import com.kf.framework.callback.PayCallback;

final class NetworkErrorPayListener implements com.android.volleyplus.errorhandling.ErrorCallback {
	
	final PayCallback payCallback;
	NetworkErrorPayListener(PayCallback pc)
	{payCallback = pc;}
	
	@Override
	public void onResult(boolean ishandle, int errorcode, VolleyError error) {
		payCallback.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败:" + "网络异常",null);
	}
}
