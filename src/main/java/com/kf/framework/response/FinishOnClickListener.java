/*
 * Dialog button handler for the SDK update prompt: it dismisses the dialog, then finishes the
 * activity held by the owning response.
 */
package com.kf.framework.response;

import android.content.DialogInterface;

/**  
 * 点击确认，关闭当前界面
 */
class FinishOnClickListener implements DialogInterface.OnClickListener{
	
	final CheckSdkVersionResponse owner;
	FinishOnClickListener(CheckSdkVersionResponse paramCheckSdkVersionResponse) {
		this.owner = paramCheckSdkVersionResponse;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
	
}
