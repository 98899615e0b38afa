/*
 * Receives the order-info query result for a PayOrderInfoRunnable and forwards it to that
 * runnable's PayKF through payResult. On success it first copies data.status and data.desc from
 * the response into orderStatus and orderStatusMessage.
 */
package com.kf.framework;

import com.kf.framework.callback.OrderInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoHandler extends OrderInfoCallback {
	final PayOrderInfoRunnable outer;
	OrderInfoHandler(PayOrderInfoRunnable p)
	{outer = p;}
	
	@Override
	public void success(int resultCode, String message, JSONObject orderinfo) {
		// If data or status is missing, neither field changes; if only desc is missing,
		// orderStatus is updated but orderStatusMessage keeps its old value, and payResult still
		// runs.
		try {
			outer.payKf.orderStatus = orderinfo.getJSONObject("data").getInt(
					"status");
			outer.payKf.orderStatusMessage = orderinfo.getJSONObject("data")
					.getString("desc");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		outer.payKf.payResult(resultCode, message);

	}

	@Override
	public void fail(int resultCode, String message) {
		outer.payKf.payResult(resultCode, message);
	}
}
