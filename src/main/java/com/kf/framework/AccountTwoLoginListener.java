/*
 * A dialog click handler. Whichever button was pressed (its which value is ignored), it calls
 * UserWrapper.simulateLogin with 1 and the callback given at construction.
 */
package com.kf.framework;

import android.content.DialogInterface;

import com.kf.framework.callback.UserCallback;

class AccountTwoLoginListener implements DialogInterface.OnClickListener {
	final MatrixAgent sdkManager;
	final UserCallback userCallback;
	AccountTwoLoginListener(MatrixAgent sdkManager, UserCallback userCallback)
	{this.sdkManager = sdkManager; this.userCallback = userCallback;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes 1 where AccountOneLoginListener passes 0; login starts before the dialog is
		// dismissed.
		UserWrapper.simulateLogin(1, userCallback);
        dialog.dismiss();
	}
}
