/*
 * Polls the order-status query on a timer after a payment starts and reports progress through the
 * given PayCallback. Each tick passes a map holding only the order ID to KFSDKPay.getOrderInfo and
 * then reads getOrderStatus. Status 0 reports success and cancels the timer; any other value
 * reports PAYRESULT_NOW_PAYING through onFail. When the timer runs out, onFinish reports
 * PAYRESULT_FAIL.
 */
package com.kf.framework;

import android.app.Activity;

import com.kf.framework.callback.PayCallback;
import com.kf.framework.java.KFSDKPay;

import java.util.HashMap;

public class PayCheckLooper extends com.kf.framework.util.ActivityCountDownTimer {


	/**
	 * 最大计时时长
	 */
	private static final long TOTAL_FUTURE = 1000 * 60 * 5; // 计时5分钟
	/**
	 * 计时的时间间隔
	 */
	private static final long COUNTDOWN_INTERVAL = 1000 * 20; // 20秒时间

	private final PayCallback payCallback;

	/**
	 * Passed back unchanged to every callback so the caller gets its own payment parameters.
	 */
	private final HashMap<String, Object> payParams;

	private final HashMap<String, Object> params;
	
	public PayCheckLooper(Activity activity, long millisInFuture,
			long countDownInterval, PayCallback payCallback, String orderID, HashMap<String, Object> payParams) {
		super(activity, millisInFuture, countDownInterval);
		this.payCallback = payCallback;
		this.payParams = payParams;
		
		// Built once and reused on every tick; it carries the order ID under the orderid key and
		// nothing else.
		this.params = new HashMap<String, Object>();
		
		params.put(Params.Pay.KEY_PAY_ORDER_ID, orderID);
	}
	
	public PayCheckLooper(Activity activity, 
			PayCallback payCallback, String orderID, HashMap<String, Object> payParams) {
		// Defaults are 300000 ms in total with a 20000 ms interval.
		super(activity, TOTAL_FUTURE, COUNTDOWN_INTERVAL);
		this.payCallback = payCallback;
		this.payParams = payParams;
		
		this.params = new HashMap<String, Object>();
		
		params.put(Params.Pay.KEY_PAY_ORDER_ID, orderID);
	}
	
	@Override
	public void onFinish() {
		payCallback.onFail(PayWrapper.PAYRESULT_FAIL,
				"支付失败或者取消，请服务器检查支付结果", payParams);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		KFSDKPay.getInstance().getOrderInfo(params);
		
		if (KFSDKPay.getInstance().getOrderStatus() == 0) {
			payCallback.onSuccess(PayWrapper.PAYRESULT_SUCCESS, "支付成功", payParams);
			this.cancel();
		} else {
			// Any non-zero status lands here, including -1, the initial orderStatus in PayKF and
			// Paynox. So onFail is called on every unsuccessful tick, not only at the end.
			payCallback.onFail(PayWrapper.PAYRESULT_NOW_PAYING, "支付中", payParams);
		}
		
	}
}
