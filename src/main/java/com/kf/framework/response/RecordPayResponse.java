/*
 * Processes the acknowledgement for a recorded payment, which no caller waits on. Success is just
 * debug-logged. On any non-"0" result the reply is logged and errorinfo is toasted to the user via
 * the application context. A malformed reply only produces a warning log under tag "KF" with the
 * exception.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.utils.KFLog;
import com.kf.utils.ToastBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordPayResponse implements Response.Listener{
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:RecordPayResponse:" + response);
		
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if("0".equals(result)){
				KFLog.d("framework_RecordPayResponse success:" + response);
			}else{
				KFLog.d("framework_RecordPayResponse error:" + response);
				ToastBuilder.make(KFApplication.getInstance(), errorinfo, ToastBuilder.DEFAULT_TOAST);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_RecordPayResponse parse error: " + response, e);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
		
	}
}
