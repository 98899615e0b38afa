/*
 * Starts a MatrixAgent login from UserKF's static activity once the agent is inited.
 */
package com.kf.framework;

import android.util.Log;

class LoginTask implements Runnable {
    final UserKF userKf;
    LoginTask(UserKF userKf) {
        this.userKf = userKf;
    }

    @Override
    public void run() {
    	// Without init, the login is refused with ACTION_RET_LOGIN_FAIL; an existing login only
    	// logs a warning, and the login dialog still opens.
    	if(!MatrixAgent.getInstance().isInited()){
    		userKf.actionResult(UserWrapper.ACTION_RET_LOGIN_FAIL, "还未初始化");
    		return;
    	}
    	if(MatrixAgent.getInstance().ismLogined()){
    		Log.w("UserKF", "In mp you has login!");
    	}
    	MatrixAgent.getInstance().userLogin(UserKF.mActivity, new LoginCallback(this));
    }
}
