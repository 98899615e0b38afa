/*
 * Reports MatrixAgent initialization results through InitSdkTask's UserKF, keeping the agent's
 * codes. Only success marks the agent inited, which LoginTask checks before it logs in.
 */
package com.kf.framework;

import com.kf.framework.callback.InitCallback;

class InitSdkCallback extends InitCallback {
	final InitSdkTask initTask;

	InitSdkCallback(InitSdkTask initTask) {
		this.initTask = initTask;
	}

	@Override
	public void onFail(int code, String message) {
		initTask.userKf.actionResult(code, message);
	}

	@Override
	public void onSuccess(int code, String message) {
		MatrixAgent.getInstance().setmInited(true);
		initTask.userKf.actionResult(code, message);
	}
}
