/*
 * Handles the access-token reply of a login. Result "0" stores data.guid as the current user's id
 * and reports login success with the whole JSON. Any other result reports failure with errorinfo,
 * and unparsable JSON reports failure with the raw reply.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.java.KFSDKUser;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccessTokenResponse implements Response.Listener{
	private UserCallback callback;
	public GetAccessTokenResponse(UserCallback callback) {
		this.callback = callback;
	}
	

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:GetAccessTokenResponse:" + response);
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				// userId is set before onSuccess so the callback can read it; a missing guid jumps
				// to the catch and reports login failure instead.
				KFSDKUser.getInstance().userId = jsonObject.getJSONObject("data").getString("guid");
				callback.onSuccess(UserWrapper.ACTION_RET_LOGIN_SUCCESS, "登陆成功!", jsonObject);
			} else {
				
				callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "服务器返回错误 GetAccessTokenResponse: " + errorinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "framework_GetAccessTokenResponse parse error: " + response);
		}	

	}
}
