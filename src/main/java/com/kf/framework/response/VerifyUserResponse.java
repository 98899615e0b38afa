/*
 * Handles the user-verification reply. On result "0" control passes to the VerifyUserCallback with
 * the reply and the userInfo given at construction, leaving the next step to it. A non-zero result
 * or a parse error reports login failure through the UserCallback instead.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.callback.VerifyUserCallback;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUserResponse implements Response.Listener{
	private JSONObject userInfo;
	/**
	 * Used only on failure; success never reaches it from here.
	 */
	private UserCallback callback;
	private VerifyUserCallback verifyCallback;
	public VerifyUserResponse(JSONObject userInfo,UserCallback callback,VerifyUserCallback verifyCallback) {
		this.userInfo = userInfo;
		this.callback = callback;
		this.verifyCallback = verifyCallback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:VerifyUserResponse:" + response);
		
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			// Reading errorinfo before the check means a success reply without it is treated as a
			// parse error.
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				verifyCallback.onResponse(jsonObject, userInfo); 
			} else {
				callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "framework_VerifyUserResponse " +errorinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "framework_VerifyUserResponse parse error: " + response);
		}
	}

}
