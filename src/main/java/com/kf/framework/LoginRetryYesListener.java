package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class LoginRetryYesListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	LoginRetryYesListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same as LoginDialogYesListener: mode 1, login started before the dialog is dismissed.
		UserWrapper.simulateLogin(1, userCallback);
        dialog.dismiss();
	}
}
