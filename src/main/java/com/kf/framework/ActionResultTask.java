/*
 * Wraps one action result as a Runnable so it can be posted and later handed to
 * UserWrapper.onActionResult together with the UserKF's mAdapter.
 */
package com.kf.framework;

class ActionResultTask implements Runnable {
    final UserKF userKf;
    final int resultCode;
    final String message;
    ActionResultTask(UserKF userKf, int resultCode, String message) {
        this.userKf = userKf;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void run() {
        UserWrapper.onActionResult(userKf.mAdapter, resultCode, message);
    }
}
