/*
 * Dialog button handler that reports ACTION_RET_CHANGE_ACCOUNT_FAIL with a fixed message to the
 * stored UserCallback, then dismisses the dialog, whichever button index it receives.
 */
package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class SwitchAccountFailDialogListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	SwitchAccountFailDialogListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The callback runs before dismissal.
		userCallback.onFail(UserWrapper.ACTION_RET_CHANGE_ACCOUNT_FAIL, "切换账号失败");
		dialog.dismiss();
	}
}
