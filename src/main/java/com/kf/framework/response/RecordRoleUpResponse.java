/*
 * Handles the reply to a role-up record and only reports it. A "0" result is debug-logged;
 * anything else is logged and its errorinfo toasted through the application context. Unparsable
 * replies, such as one lacking errorinfo, are caught and written as a "KF" warning with the reply
 * text, with no further effect.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.utils.KFLog;
import com.kf.utils.ToastBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordRoleUpResponse implements Response.Listener{
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:RecordRoleUpResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				KFLog.d("framework_RecordRoleUpResponse success:" + response);
			} else {
				KFLog.d("framework_RecordRoleUpResponse error:" + response);
				ToastBuilder.make(KFApplication.getInstance(), errorinfo, ToastBuilder.DEFAULT_TOAST);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_RecordRoleUpResponse parse error: " + response, e);
		}

	}
	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
		
	}
}
