/*
 * Handles a simulated payment reply. Result "0" reports payment success and hands back the
 * parameter map given at construction. Other results or unparsable JSON report failure with null
 * in place of the map.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.PayWrapper;
import com.kf.framework.callback.PayCallback;
import com.kf.utils.KFLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulatePayResponse implements Response.Listener{

	private PayCallback callback;
	private HashMap<String, Object> params;
	
	public SimulatePayResponse(HashMap<String, Object> params,PayCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:SimulatePayResponse:" + response);
		
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				callback.onSuccess(PayWrapper.PAYRESULT_SUCCESS, "支付成功!", params);
			} else {
				// The failure message prefixes errorinfo, so errorinfo "x" gives "支付失败:x"; a
				// missing errorinfo reaches the catch instead.
				callback.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败:" + errorinfo, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFail(PayWrapper.PAYRESULT_FAIL, "framework_SimulatePayResponse parse error: " + response, null);
		}

	}
}
