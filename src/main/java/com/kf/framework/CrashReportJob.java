/*
 * Custom job hook for uncaught exceptions that keeps the application reference and takes no action
 * on the throwable.
 */
package com.kf.framework;

import com.kf.utils.uncexc.UnCExcCustomJob;

class CrashReportJob implements UnCExcCustomJob {

	final KFApplication application;
	
	CrashReportJob(KFApplication app)
	{
		application = app;
	}

	@Override
	public void customJob(Throwable throwable) {
	}

}
