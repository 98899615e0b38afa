/*
 * Handles the server's reply to a recorded button click; no caller waits on it, so it only logs
 * and informs the user. Result "0" is logged at debug level. Another result is logged and its
 * errorinfo shown as a default toast on the application context. A reply missing info, result or
 * errorinfo is logged as a warning under tag "KF" and otherwise ignored.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.utils.KFLog;
import com.kf.utils.ToastBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordBtnClickedResponse implements Response.Listener{
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:RecordBtnClickedResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				KFLog.d("framework_RecordBtnClickedResponse success: " + response);
			} else {
				KFLog.d("framework_RecordBtnClickedResponse error: " + response);
				ToastBuilder.make(KFApplication.getInstance(), errorinfo, ToastBuilder.DEFAULT_TOAST);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_RecordBtnClickedResponse parse error: " + response, e);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
		
	}
}
