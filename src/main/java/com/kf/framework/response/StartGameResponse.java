/*
 * Logs the game-start reply and nothing more: no callback, toast or state change follows. Result
 * "0" and other results each produce a debug line, the latter with errorinfo. A reply missing
 * info, result or errorinfo is logged as a "KF" warning with the raw text.
 */
package com.kf.framework.response;

import android.util.Log;

import com.android.volley.Response;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StartGameResponse implements Response.Listener{

	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:StartGameResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				KFLog.d("GameStart: " + result);
			} else {
				KFLog.d("GameStart error: " + result + " | errorinfo: " + errorinfo);
			}
		} catch (JSONException e) {
			Log.w("KF", "framework_StartGameResponse Parse Error: " + response, e);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
		
	}

}
