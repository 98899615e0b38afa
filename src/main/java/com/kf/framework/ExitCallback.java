/*
 * Receives the exit dialog's outcome for ExitTask and passes the agent's code and message
 * unchanged to UserKF.actionResult.
 */
package com.kf.framework;

import com.kf.framework.callback.UserCallback;

import org.json.JSONObject;

class ExitCallback extends UserCallback 
{
	final ExitTask exitTask;

	ExitCallback(ExitTask exitTask) {
		this.exitTask = exitTask;
	}

	@Override
	public void onFail(int code, String msg) {
		exitTask.userKf.actionResult(code, msg);
	}

	@Override
	public void onSuccess(int code, String msg, JSONObject userInfo) {
		//退出游戏 退出方法
		MatrixAgent.getInstance().destroyFloatMenu();
		// Only success tears down the float menu and clears ifLogin; a failed exit leaves both as
		// they were.
		UserKF.ifLogin = false;
		exitTask.userKf.actionResult(code, msg);
	}
}
