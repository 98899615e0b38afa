/*
 * Handles the outcome of an account switch started by ChangeAccountTask. It reports the fixed
 * change-account success or fail codes through the task's UserKF rather than the code the agent
 * passes in.
 */
package com.kf.framework;

import com.kf.framework.callback.UserCallback;

import org.json.JSONObject;

class ChangeAccountCallback extends UserCallback {
    final ChangeAccountTask changeAccountTask;
    ChangeAccountCallback(ChangeAccountTask changeAccountTask) {
        this.changeAccountTask = changeAccountTask;
    }

    @Override
    public void onFail(int code, String msg) {
        changeAccountTask.userKf.actionResult(UserWrapper.ACTION_RET_CHANGE_ACCOUNT_FAIL, msg);
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject userInfo) {
        // The new user info is stored before the success report, so listeners reacting to it
        // already see the new account.
        changeAccountTask.userKf.userInfo = userInfo;
        MatrixAgent.getInstance().setmLogined(true);
        changeAccountTask.userKf.actionResult(UserWrapper.ACTION_RET_CHANGE_ACCOUNT_SUCCESS, msg);
        // ifLogin is set only after listeners have been notified.
        UserKF.ifLogin = true;
    }
}
