/*
 * Dialog click handler that copies the splash activity's errorLog to the clipboard, dismisses the
 * dialog, then starts the game activity.
 */
package com.kf.framework;

import com.kf.utils.ClipboardUtils;
import com.kf.widget.dialog.KFAlertDialog;

class CopyLogAndStartGameListener implements KFAlertDialog.OnKFDialogClickListener {
	
	final SplashActivity activity;
	CopyLogAndStartGameListener(SplashActivity activity)
	{ this.activity = activity;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		
		// The copy uses the application context rather than the activity itself.
		ClipboardUtils.copy2Clipboard(activity.getApplicationContext(), activity.errorLog);
		dialog.dismiss();
		
		activity.startGameActivity();
	}
}
