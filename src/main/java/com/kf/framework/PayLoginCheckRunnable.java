/*
 * Runnable that starts a payment only when MatrixAgent reports a logged-in user, otherwise
 * reporting PAYRESULT_FAIL through PayKF.payResult. The payment result returns through
 * PayRunnableCallback, which updates the same PayKF.
 */
package com.kf.framework;

import android.app.Activity;

import java.util.HashMap;

class PayLoginCheckRunnable implements Runnable {
	final PayKF payKf;
	final HashMap params;
	PayLoginCheckRunnable(PayKF p, HashMap params)
	{payKf = p; this.params = params;}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (!MatrixAgent.getInstance().ismLogined()) 
			payKf.payResult(PayWrapper.PAYRESULT_FAIL, "未登陆!");
		else {
			// payKf.mContext must be an Activity here, or the cast throws ClassCastException.
			MatrixAgent.getInstance().pay((Activity)payKf.mContext, params, new PayRunnableCallback(this));
		}
	}
}
