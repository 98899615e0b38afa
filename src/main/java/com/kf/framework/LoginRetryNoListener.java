package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class LoginRetryNoListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	LoginRetryNoListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same as LoginDialogNoListener: mode 0, login started before the dialog is dismissed.
		UserWrapper.simulateLogin(0, userCallback);
        dialog.dismiss();
	}
}
