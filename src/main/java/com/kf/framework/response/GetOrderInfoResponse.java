/*
 * Handles the order-info reply. Result "0" passes the whole JSON to the OrderInfoCallback's
 * success; any other result or a parse error calls fail with a readable message.
 */
package com.kf.framework.response;

import android.text.TextUtils;

import com.android.volley.Response;
import com.kf.framework.PayWrapper;
import com.kf.framework.callback.OrderInfoCallback;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoResponse implements Response.Listener{
	
	private OrderInfoCallback callback;
	public GetOrderInfoResponse(OrderInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);		
	}
	
	public void handleResponse(JSONObject jsonObject){
		String response = jsonObject.toString();
		KFLog.d("kf_response:GetOrderInfoResponse:" + response);
		
		try {
			String result = jsonObject.getJSONObject("info").getString("result");
			String errorinfo = jsonObject.getJSONObject("info").getString("errorinfo");
					
			if ("0".equals(result)) {
				callback.success(PayWrapper.PAYRESULT_ORDER_INFO_SUCCESS, "获取订单信息成功", jsonObject);
			} else {
				// An empty errorinfo gives nothing useful to show, so the raw reply is sent
				// instead; for example errorinfo "" yields "GetOrderInfoResponse:" followed by the
				// JSON text.
				if(TextUtils.isEmpty(errorinfo)){
					callback.fail(PayWrapper.PAYRESULT_ORDER_INFO_FAIL, "GetOrderInfoResponse:" + response);
				}else{
					callback.fail(PayWrapper.PAYRESULT_ORDER_INFO_FAIL, "获取订单信息失败:" + errorinfo);
				}
				
			}
		} catch (JSONException e) {
			// A reply missing info, result or errorinfo lands here.
			e.printStackTrace();
			callback.fail(PayWrapper.PAYRESULT_ORDER_INFO_FAIL, "framework_GetOrderInfoResponse parse error: " + response);			
		} 
	}

}
