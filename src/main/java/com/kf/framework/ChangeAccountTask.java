/*
 * Asks MatrixAgent to switch accounts only when it reports a logged-in user; otherwise run does
 * nothing and sends no result.
 */
package com.kf.framework;

class ChangeAccountTask implements Runnable {
    final UserKF userKf;
    ChangeAccountTask(UserKF userKf) {
        this.userKf = userKf;
    }

    @Override
    public void run() {
        if (MatrixAgent.getInstance().ismLogined()) {
            MatrixAgent.getInstance().changeAccount(UserKF.mActivity, new ChangeAccountCallback(this));
        }
    }
}
