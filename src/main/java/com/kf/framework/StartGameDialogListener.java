/*
 * Dialog click handler that dismisses the dialog and starts the splash activity's game activity,
 * without copying any log.
 */
package com.kf.framework;

import com.kf.widget.dialog.KFAlertDialog;

class StartGameDialogListener implements KFAlertDialog.OnKFDialogClickListener {
	
	final SplashActivity activity;
	StartGameDialogListener(SplashActivity activity)
	{ this.activity = activity;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		dialog.dismiss();
		
		activity.startGameActivity();
	}
}
