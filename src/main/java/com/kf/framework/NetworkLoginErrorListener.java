/*
 * Volley error callback that builds a message from the code and error via ErrorHandler and reports
 * it as a login failure, appended to a fixed network-error prefix.
 */
package com.kf.framework;

import com.android.volley.VolleyError;
import com.kf.framework.callback.UserCallback;

final class NetworkLoginErrorListener implements com.android.volleyplus.errorhandling.ErrorCallback {
    final UserCallback callback;
    NetworkLoginErrorListener(UserCallback userCallBack) {
        this.callback = userCallBack;
    }

    @Override
    public void onResult(boolean ok, int code, VolleyError error) {
        String errorMsg = com.android.volleyplus.errorhandling.ErrorHandler.buildErrorMessage(code, error);
        this.callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败,网络错误 " + errorMsg);
    }
}
