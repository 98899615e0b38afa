/*
 * Runnable that queries order info through PayWrapper.getOrderInfo when MatrixAgent reports a
 * logged-in user, otherwise reporting PAYRESULT_ORDER_INFO_FAIL; OrderInfoHandler delivers the
 * result to the same PayKF.
 */
package com.kf.framework;

import java.util.HashMap;

class PayOrderInfoRunnable implements Runnable {
	final PayKF payKf;
	final HashMap params;
	PayOrderInfoRunnable(PayKF p, HashMap params)
	{
		payKf = p;
		this.params = params;
	}

	@Override
	public void run() {
		if (!MatrixAgent.getInstance().ismLogined()) 
			payKf.payResult(PayWrapper.PAYRESULT_ORDER_INFO_FAIL, "未登陆!");
		else {
			PayWrapper.getOrderInfo(params,
					new OrderInfoHandler(this));
		}
	}
}
