/*
 * Requests logout from MatrixAgent only when it reports a logged-in user; otherwise no result is
 * sent.
 */
package com.kf.framework;

class LogoutTask implements Runnable {
    final UserKF userKf;
    LogoutTask(UserKF userKf) {
        this.userKf = userKf;
    }

    @Override
    public void run() {
        if(MatrixAgent.getInstance().ismLogined()){  
        	MatrixAgent.getInstance().logout(UserKF.mActivity, new LogoutCallback(this));
        }
    }
}
