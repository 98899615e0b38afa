/*
 * A dialog click handler. Whichever button was pressed (its which value is ignored), it calls
 * UserWrapper.simulateLogin with 0 and the callback given at construction.
 */
package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class AccountOneLoginListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	AccountOneLoginListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes 0 where AccountTwoLoginListener passes 1; login starts before the dialog is
		// dismissed.
		UserWrapper.simulateLogin(0, userCallback);
        dialog.dismiss();
	}
}
