/*
 * Handles the session reply that completes initialization. On result "0" it stores data.session in
 * the static field SDKRequest.SESSION, then reports init success; other results and parse errors
 * report init failure. In each branch a null InitCallback throws KFInitializationException instead
 * of reporting.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.InitCallback;
import com.kf.framework.exception.KFInitializationException;
import com.kf.framework.volley.SDKRequest;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionResponse implements Response.Listener{
	
	private InitCallback callback;
	public SessionResponse(InitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:SessionResponse:" + response);
		
		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				// SESSION is written before the callback check, so it is updated even when a null
				// callback then throws. A missing session skips the write and goes to the catch.
				SDKRequest.SESSION = jsonObject.getJSONObject("data").getString("session");
				if(callback == null){
					throw new KFInitializationException("initCallback is Null you are not set initCallback");
				}else{
					callback.onSuccess(UserWrapper.ACTION_RET_INIT_SUCCESS, "初始化成功");
				}
				
			} else {
				
				if(callback == null){
					throw new KFInitializationException("initCallback is Null you are not set initCallback");
				}else{
					callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "初始化失败: " + errorinfo);			
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback == null) {
				throw new KFInitializationException("initCallback is Null you are not set initCallback");
			} else {
				callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "framework_SessionResponse parse error: " + response);
			}
		}
		

	}
}
