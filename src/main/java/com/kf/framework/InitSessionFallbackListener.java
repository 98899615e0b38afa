/*
 * Volley error listener that, whatever the error, hands the stored InitCallback to
 * UserWrapper.produceSession instead of reporting a failure itself.
 */
package com.kf.framework;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kf.framework.callback.InitCallback;

final class InitSessionFallbackListener implements Response.ErrorListener {

	final InitCallback callback;
	InitSessionFallbackListener(InitCallback initCallback)
	{ callback = initCallback;}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		UserWrapper.produceSession(callback);
	}
}
