package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class LoginDialogYesListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	LoginDialogYesListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes 1 where LoginDialogNoListener passes 0; login starts before the dialog is
		// dismissed.
		UserWrapper.simulateLogin(1, userCallback);
        dialog.dismiss();
	}
}
