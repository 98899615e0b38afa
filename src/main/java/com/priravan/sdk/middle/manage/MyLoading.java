package com.priravan.sdk.middle.manage;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog that a payment library shows while it prepares the payment.
 */
public class MyLoading extends ProgressDialog {

	public MyLoading(Context context) {
		super(context);
		setMessage("\u8bf7\u7a0d\u5019\u2026");
		setCancelable(false);
	}
}
