package com.kf.framework;

import com.kf.widget.dialog.KFAlertDialog;

class StartGameDialogAltListener implements KFAlertDialog.OnKFDialogClickListener {
	
	final SplashActivity activity;
	StartGameDialogAltListener(SplashActivity activity)
	{ this.activity = activity;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		// Same steps as StartGameDialogListener: dismiss, then start the game activity.
		dialog.dismiss();
		
		activity.startGameActivity();
	}
}
