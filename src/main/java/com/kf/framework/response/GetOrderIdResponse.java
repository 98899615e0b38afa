/*
 * Handles the order-number reply for a payment. On result "0" it adds data.order_number under
 * "order_no" to the caller's parameter map and passes that same map to getOrderSuccess. Any
 * failure goes to getOrderFail with errorinfo or the raw reply.
 */
package com.kf.framework.response;

import com.android.volley.Response;
import com.kf.framework.PayWrapper;
import com.kf.framework.callback.OrderCallback;
import com.kf.utils.KFLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderIdResponse implements Response.Listener{
	private OrderCallback callback;
	/**
	 * The caller's map, kept by reference and changed in place on success.
	 */
	private HashMap<String, Object> params;
	public GetOrderIdResponse(HashMap<String, Object> params,OrderCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:GetOrderIdResponse:" + response);


		String result;
		try {
			result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				try {
					// getString runs before put, so a missing order_number leaves the map
					// untouched, and the failure message carries the full reply text.
					params.put("order_no", jsonObject.getJSONObject("data").getString("order_number"));
					callback.getOrderSuccess(PayWrapper.PAYRESULT_ORDERNO_SUCCESS, params);
				} catch (JSONException e) {
					e.printStackTrace();
					callback.getOrderFail(PayWrapper.PAYRESULT_ORDERNO_FAIL, "获取订单失败: 服务器订单返回错误" + response);
				}
				
			} else {
				
				callback.getOrderFail(PayWrapper.PAYRESULT_ORDERNO_FAIL, "获取订单失败: " + errorinfo);			
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			callback.getOrderFail(PayWrapper.PAYRESULT_ORDERNO_FAIL, "framework_GetOrderIdResponse parse error: " + response);
		}

	}
}
