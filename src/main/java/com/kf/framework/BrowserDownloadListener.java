/*
 * Dialog click handler that passes the URL captured at construction to the splash activity's
 * browserDownload when the button is pressed.
 */
package com.kf.framework;

import com.kf.widget.dialog.KFAlertDialog;

class BrowserDownloadListener implements KFAlertDialog.OnKFDialogClickListener {
	final SplashActivity activity;
	final String url;
	BrowserDownloadListener(SplashActivity activity, String url)
	{ this.activity = activity; this.url = url;}

	@Override
	public void onClick(KFAlertDialog dialog) {
		activity.browserDownload(url);
	}
}
