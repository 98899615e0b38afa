package com.priravan.sdk.middle.manage;

import android.app.Application;

/**
 * Application of a game that uses the user centre: installs the handler that saves crashes for
 * the next report.
 */
public class AnzhiGameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(new AnzhiSDKExceptionHandler(this));
	}
}
