package com.kf.framework.callback;

import org.json.JSONObject;

/**
 * Login outcome; user is null when success arrives through the UserCallback overloads without one.
 */
public interface IUserCallback {

    /**
     * 登录成功
     *
     * @param code    状态
     * @param message 登录结果
     */
    void onSuccess(int code, String message, JSONObject user);

    /**
     * 登录失败
     *
     * @param code    状态
     * @param message 登录结果
     */
    void onFail(int code, String message);

}
