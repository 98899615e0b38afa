/*
 * Turns the MatrixAgent login outcome into UserKF login state and a result callback, passing the
 * agent's code and message through.
 */
package com.kf.framework;

import com.kf.framework.callback.UserCallback;

import org.json.JSONObject;

class LoginCallback extends UserCallback {
    final LoginTask loginTask;
    LoginCallback(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onFail(int code, String msg) {
        UserKF.ifLogin = false;
    	MatrixAgent.getInstance().setmLogined(false);
        loginTask.userKf.actionResult(code, msg);
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject userInfo) {
        // Both login flags are set before showFloatMenu and actionResult, so the menu actually
        // shows and listeners see the logged-in state.
        loginTask.userKf.userInfo = userInfo;
        UserKF.ifLogin = true;
    	MatrixAgent.getInstance().setmLogined(true);
        MatrixAgent.getInstance().showFloatMenu();
        loginTask.userKf.actionResult(code, msg);
    }
}
