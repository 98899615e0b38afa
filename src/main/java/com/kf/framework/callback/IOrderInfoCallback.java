package com.kf.framework.callback;

import org.json.JSONObject;

/**
 * Order lookup result; extend is null when success comes through OrderInfoCallback's shorter
 * overloads.
 */
public interface IOrderInfoCallback {
    /**
     * 获取订单成功
     * @param code 状态码
     * @param message 结果信息
     * @param extend 拓展返回字段
     */
    void success(int code,String message,JSONObject extend);

    /**
     * 获取订单失败
     * @param code 状态码
     * @param message 结果信息
     */
    void fail(int code,String message);
}
