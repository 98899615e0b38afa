/*
 * Dialog click handler that reports PAYRESULT_FAIL with a fixed message to the stored PayCallback
 * and then dismisses the dialog.
 */
package com.kf.framework;

import com.kf.framework.callback.PayCallback;
import com.kf.widget.dialog.KFAlertDialog;

class PayFailDialogListener implements KFAlertDialog.OnKFDialogClickListener {
	final MatrixAgent sdkManager;
	final PayCallback payCallback;
	PayFailDialogListener(MatrixAgent sdkManager, PayCallback payCallback)
	{this.sdkManager = sdkManager; this.payCallback = payCallback;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		// Calls the two-argument onFail, passing no order map.
		payCallback.onFail(PayWrapper.PAYRESULT_FAIL, "支付失败");
		dialog.dismiss();
	}
	
}
