/*
 * Dialog button handler that reports ACTION_RET_LOGIN_FAIL with a fixed message to the stored
 * UserCallback and then dismisses the dialog.
 */
package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class LoginFailDialogListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	LoginFailDialogListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The callback is notified before dismissal, for any button index in which.
		userCallback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登录失败");
		dialog.dismiss();
	}

}
