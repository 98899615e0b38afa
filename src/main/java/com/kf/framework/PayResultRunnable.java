/*
 * Runnable that shows orderNo in a default toast on payKf.mContext, then forwards resultCode and
 * orderNo to PayWrapper.onPayResult for payKf.mAdapter.
 */
package com.kf.framework;


import com.kf.utils.ToastBuilder;

class PayResultRunnable implements Runnable {
	final PayKF payKf;
	final String orderNo;
	final int resultCode;
	
	PayResultRunnable(PayKF p, String orderNo, int resultCode)
	{
		payKf = p;
		this.orderNo = orderNo;
		this.resultCode = resultCode;
	}
	@Override
	public void run() {
		ToastBuilder.make(payKf.mContext, orderNo, ToastBuilder.DEFAULT_TOAST);
		PayWrapper.onPayResult(payKf.mAdapter, resultCode, orderNo);
	}
}
