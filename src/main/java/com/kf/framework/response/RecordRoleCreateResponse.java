/*
 * Handles the server's answer to a role-creation record; no callback is involved. Result "0" gives
 * a debug log line. Other results are logged and show errorinfo in a default toast on the
 * application context. JSON missing info, result or errorinfo is caught and reported only as a
 * "KF" warning holding the full reply.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.utils.KFLog;
import com.kf.utils.ToastBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordRoleCreateResponse implements Response.Listener{

	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:RecordRoleCreateResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				KFLog.d("framework_RecordRoleCreateResponse success:" + response);
			} else {
				KFLog.d("framework_RecordRoleCreateResponse error:" + response);
				ToastBuilder.make(KFApplication.getInstance(), errorinfo, ToastBuilder.DEFAULT_TOAST);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_RecordRoleCreateResponse parse error: " + response, e);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	
}
