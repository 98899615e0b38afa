/*
 * Volley response listener that logs the send-time response at debug level.
 */
package com.kf.framework;

import com.android.volley.Response;
import com.kf.utils.KFLog;

import org.json.JSONObject;

final class SendTimeResponseListener implements Response.Listener {

	public void logResponse(final JSONObject response)
	{
		KFLog.d("framework_sendTimeToServerResponse:" + response.toString());
	}

	@Override
	public void onResponse(Object response) {
		// The raw response is cast to JSONObject, so any other response type throws
		// ClassCastException.
		logResponse((JSONObject)response);
	}
}
