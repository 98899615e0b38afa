package com.kf.framework.callback;

import java.util.HashMap;

/**
 * Payment outcome; both branches carry order info, which the deprecated PayCallback overloads pass
 * as null.
 */
public interface IPayCallback {

    /**
     * 支付成功
     *
     * @param code     状态
     * @param message 结果
     * @param orderInfo 订单信息
     */
    void onSuccess(int code, String message,HashMap<String,Object> orderInfo);

    /**
     * 支付失败
     *
     * @param code     状态
     * @param message 结果
     * @param orderInfo 订单信息
     */
    void onFail(int code, String message,HashMap<String,Object> orderInfo);
}
