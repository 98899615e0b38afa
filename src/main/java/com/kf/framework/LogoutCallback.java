/*
 * Forwards MatrixAgent logout results to LogoutTask's UserKF with their codes. On success it then
 * clears both login flags and hides the float menu.
 */
package com.kf.framework;

import com.kf.framework.callback.UserCallback;

import org.json.JSONObject;

class LogoutCallback extends UserCallback {
    final LogoutTask logoutTask;
    LogoutCallback(LogoutTask logoutTask) {
        this.logoutTask = logoutTask;
    }
    @Override
    public void onFail(int code, String msg) {
        logoutTask.userKf.actionResult(code, msg);
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject userInfo) {
        // Listeners are notified before the flags are cleared, so ifLogin is still true during
        // that call.
        logoutTask.userKf.actionResult(code, msg);
        UserKF.ifLogin = false;
    	MatrixAgent.getInstance().setmLogined(false);
    	MatrixAgent.getInstance().hideFloatMenu();
    }
}
