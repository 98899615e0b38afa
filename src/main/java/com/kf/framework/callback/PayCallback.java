/*
 * Adds payment overloads that take a string resource id, looked up through the app context, or
 * that leave out the order info. Each one ends in a three-argument interface method.
 */
package com.kf.framework.callback;

import android.content.Context;

import com.kf.framework.KFHelper;

import java.util.HashMap;

public abstract class PayCallback implements IPayCallback {
    /**
     * The deprecated forms have no order-info argument and pass null, so implementations must
     * accept a null map.
     */
    @Deprecated
    public void onSuccess(int code, String message) {
        onSuccess(code, message, null);
    }

    @Deprecated
    public void onSuccess(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onSuccess(code, message, null);
    }

    public void onSuccess(int code, int messageId, HashMap<String, Object> orderInfo) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onSuccess(code, message, orderInfo);
    }

    @Deprecated
    public void onFail(int code, String message) {
        onFail(code, message, null);
    }

    @Deprecated
    public void onFail(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onFail(code, message, null);
    }

    /**
     * Looks up the message the same way as the success form and passes the map on unchanged.
     */
    public void onFail(int code, int messageId, HashMap<String, Object> payInfo) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onFail(code, message, payInfo);
    }
}
