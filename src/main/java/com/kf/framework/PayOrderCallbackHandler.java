/*
 * Handles the order-number request started by PayOrderDialogListener: on success it builds a
 * payment map holding only the returned order_no under key orderid and passes it to
 * PayWrapper.simulatePay with the listener's PayCallback; on failure it reports
 * PAYRESULT_ORDERNO_FAIL with the original request params.
 */
package com.kf.framework;

import com.kf.framework.callback.OrderCallback;

import java.util.HashMap;

class PayOrderCallbackHandler extends OrderCallback {
	final PayOrderDialogListener outer;
	PayOrderCallbackHandler(PayOrderDialogListener p)
	{outer = p;}

	@SuppressWarnings("unchecked")
	@Override
	public void getOrderSuccess(int resultCode,
			HashMap<String, Object> orderinfo) {
		
		HashMap<String, Object> payInfo = new HashMap<String, Object>();
		// order_no must be present, or toString on null throws NullPointerException.
		payInfo.put("orderid", orderinfo.get("order_no").toString());
		PayWrapper.simulatePay(payInfo, outer.payCallback);
	}

	@Override
	public void getOrderFail(int resultCode, String message) {
		outer.payCallback.onFail(PayWrapper.PAYRESULT_ORDERNO_FAIL, message, outer.params);
	}
}
