/*
 * Opens the MatrixAgent exit dialog on UserKF's static activity, with ExitCallback reporting the
 * choice.
 */
package com.kf.framework;

class ExitTask implements Runnable {
    final UserKF userKf;
    ExitTask(UserKF userKf) {
        this.userKf = userKf;
    }

    @Override
    public void run() {
        MatrixAgent.getInstance().exitDialog(UserKF.mActivity, new ExitCallback(this));
    }
}
