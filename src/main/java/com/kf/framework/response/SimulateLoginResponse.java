/*
 * Handles a simulated login reply. On result "0" it tries to store data.guid as the current user
 * id and reports login success with the whole JSON. Otherwise it reports login failure with
 * errorinfo alone, or with the raw reply when parsing fails.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.java.KFSDKUser;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulateLoginResponse implements Response.Listener{

	private UserCallback callback;
	public SimulateLoginResponse(UserCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:SimulateLoginResponse:" + response);
		
		
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				// Unlike a missing info field, a missing guid is only printed: success is still
				// reported, and userId keeps whatever value it held before.
				try {
					KFSDKUser.getInstance().userId = jsonObject.getJSONObject("data").getString("guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.onSuccess(UserWrapper.ACTION_RET_LOGIN_SUCCESS, "登陆成功!", jsonObject);
			} else {
				
				callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, errorinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "framework_SimulateLoginResponse parse error: " + response);
		}
	}

}
