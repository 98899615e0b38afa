/*
 * Handles the reply to a login record request without any callback. A "0" result is only
 * debug-logged. Any other result is logged and its errorinfo shown as a toast using the
 * application context. A parse failure, such as a missing info or errorinfo, writes a "KF" warning
 * with the raw reply and does nothing else.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.utils.KFLog;
import com.kf.utils.ToastBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordLoginResponse implements Response.Listener{

	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:RecordLoginResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				KFLog.d("framework_RecordLoginResponse success: " + response);
			} else {
				KFLog.d("framework_RecordLoginResponse error: " + response);
				
				ToastBuilder.make(KFApplication.getInstance(), errorinfo, ToastBuilder.DEFAULT_TOAST);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_RecordLoginResponse parse error: " + response, e);
		}
		
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
		
	}
	
}
