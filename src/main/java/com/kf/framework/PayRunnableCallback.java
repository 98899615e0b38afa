/*
 * Payment callback for PayLoginCheckRunnable that, on success or failure alike, records any
 * returned order id in the runnable's PayKF and then calls its payResult.
 */
package com.kf.framework;

import com.kf.framework.callback.PayCallback;

import java.util.HashMap;

class PayRunnableCallback extends PayCallback {
	final PayLoginCheckRunnable outer;
	PayRunnableCallback(PayLoginCheckRunnable p)
	{outer = p;}

	@Override
	public void onFail(int resultCode, String message,
			HashMap<String, Object> orderinfo) {
		// orderNO is overwritten only when the map is non-null and has an orderid key, so a result
		// without one keeps the previous order number.
		if (orderinfo != null && orderinfo.containsKey("orderid"))
			outer.payKf.orderNO = orderinfo.get("orderid").toString();

		outer.payKf.payResult(resultCode, message);
	}

	@Override
	public void onSuccess(int resultCode, String message,
			HashMap<String, Object> orderinfo) {
		if (orderinfo != null && orderinfo.containsKey("orderid"))
			outer.payKf.orderNO = orderinfo.get("orderid").toString();
		
		outer.payKf.payResult(resultCode,message);
	}

}
