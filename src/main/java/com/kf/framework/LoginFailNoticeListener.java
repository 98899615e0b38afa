package com.kf.framework;

import com.android.volleyplus.VolleyError;
import com.kf.framework.callback.UserCallback;

/**
 * Fails the login with code 3 and a fixed network-error message; ok, code and error are ignored.
 */
final class LoginFailNoticeListener implements com.android.volleyplus.a.a_2 {
    final UserCallback callback;
    LoginFailNoticeListener(UserCallback userCallBack) {
        this.callback = userCallBack;
    }

    @Override
    public void a(boolean ok, int code, VolleyError error) {
        callback.onFail(3, "登陆失败,网络错误");
    }
}
