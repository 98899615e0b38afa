/*
 * Opens the MatrixAgent user center on UserKF's static activity only while a user is logged in.
 */
package com.kf.framework;

class UserCenterTask implements Runnable {
    final UserKF userKf;

    UserCenterTask(UserKF userKf) {
        this.userKf = userKf;
    }

    @Override
    public void run() {
        if (MatrixAgent.getInstance().ismLogined())
        {
        	MatrixAgent.getInstance().userCenter(UserKF.mActivity);
        }
    }
}
