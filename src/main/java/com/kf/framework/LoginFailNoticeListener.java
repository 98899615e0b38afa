/*
 * Volley error callback that reports every result, whatever ok, code or error hold, to the wrapped
 * UserCallback as a login failure with one fixed network-error message.
 */
package com.kf.framework;

import com.android.volley.VolleyError;
import com.kf.framework.callback.UserCallback;

final class LoginFailNoticeListener implements com.android.volleyplus.errorhandling.ErrorCallback {
    final UserCallback callback;
    LoginFailNoticeListener(UserCallback userCallBack) {
        this.callback = userCallBack;
    }

    @Override
    public void onResult(boolean ok, int code, VolleyError error) {
        callback.onFail(UserWrapper.ACTION_RET_LOGIN_FAIL, "登陆失败,网络错误");
    }
}
