/*
 * Dialog click handler that requests an order id for the stored payment params through
 * PayWrapper.getOrderId and dismisses the dialog; PayOrderCallbackHandler reads this listener's
 * params and payCallback to finish the flow.
 */
package com.kf.framework;

import com.kf.framework.callback.PayCallback;
import com.kf.widget.dialog.KFAlertDialog;

import java.util.HashMap;

class PayOrderDialogListener implements KFAlertDialog.OnKFDialogClickListener {
	final MatrixAgent sdkManager;
	final HashMap params;
	final PayCallback payCallback;
	PayOrderDialogListener(MatrixAgent sdkManager, HashMap params, PayCallback payCallback)
	{this.sdkManager = sdkManager; this.params = params; this.payCallback = payCallback;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		PayWrapper.getOrderId(params, new PayOrderCallbackHandler(this));
		// Dismissal follows the request call.
		dialog.dismiss();
	}
	
}
