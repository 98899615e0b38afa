package com.kf.framework.callback;

import java.util.HashMap;

/**
 * Outcome of an order request; on success the order fields arrive as a map.
 */
public interface IOrderCallback {

    /**
     * 获取订单成功
     *
     * @param code 状态
     * @param map  订单信息
     */
    void getOrderSuccess(int code, HashMap<String, Object> map);

    /**
     * 获取订单失败
     *
     * @param code    状态
     * @param message 结果
     */
    void getOrderFail(int code, String message);
}
