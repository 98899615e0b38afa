/*
 * Handles the client IP reply that carries initialization onward. On result "0" it saves data.ip
 * in the custom log store, requests a session and a game start with the same InitCallback, then
 * resends any saved time value. A non-zero result, a missing info field or a missing ip each
 * report init failure to the callback.
 */
package com.kf.framework.response;

import android.text.TextUtils;

import com.android.volley.Response;
import com.kf.framework.KFApplication;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.InitCallback;
import com.kf.utils.KFLog;
import com.kf.utils.LogText;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIPResponse implements Response.Listener{

	
	private InitCallback callback;
	public GetIPResponse(InitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	
	public void handleResponse(JSONObject arg0){
		String response = arg0.toString();
		KFLog.d("kf_response:GetIPResponse:" + response);
		
		String result;
		try {
			result = arg0.getJSONObject("info").getString("result");
			String errorinfo = arg0.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				
				// A missing data.ip fails here before anything is saved or requested.
				try {
					String ip = arg0.getJSONObject("data").getString("ip");
					LogText.saveCustomLog(KFApplication.getInstance(), "ip", ip);
					
					UserWrapper.produceSession(callback);
					
					UserWrapper.gameStart(callback);
					
					String time = LogText.readCustomLog(KFApplication.getInstance(), "time");
					// An empty or absent stored time sends nothing.
					if (!TextUtils.isEmpty(time)) {
						UserWrapper.sendTimeToServer(time);
					}
					
				} catch (JSONException e) {
					callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "GetIPResponse 初始化失败");
					e.printStackTrace();
				}
				
			} else {
				
				callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "GetIPResponse 服务器返回: " + errorinfo);			
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			callback.onFail(UserWrapper.ACTION_RET_INIT_FAIL, "framework_GetIPResponse parse error: " + response);
		}
		

	}
}
