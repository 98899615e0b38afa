package com.kf.framework;

/**
 * Skips without any report when no user is logged in.
 */
class LogoutTask implements Runnable {
    final UserKF userKf;
    LogoutTask(UserKF mIAdapter) {
        this.userKf = mIAdapter;
    }

    @Override
    public void run() {
        if(MatrixAgent.getInstance().ismLogined()){  
        	MatrixAgent.getInstance().logout(UserKF.mActivity, new LogoutCallback(this));
        }
    }
}
