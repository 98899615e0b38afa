package com.kf.framework.callback;

/**
 * Outcome of initialization, reported as a status code plus a message string.
 */
public interface IInitCallback {

    /**
     * 初始化成功
     *
     * @param code    状态
     * @param message 返回结果
     */
    void onSuccess(int code, String message);

    /**
     * 初始化失败
     *
     * @param code    状态
     * @param message 返回结果
     */
    void onFail(int code, String message);
}
