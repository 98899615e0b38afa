/*
 * The success overload without extend data passes null, and the resource-id overloads look up the
 * string through the app context before calling the interface methods.
 */
package com.kf.framework.callback;

import android.content.Context;

import com.kf.framework.KFHelper;

import org.json.JSONObject;

public abstract class OrderInfoCallback implements IOrderInfoCallback {

    public void success(int code, String message) {
        success(code, message, null);
    }

    public void success(int code, int messageId) {
        success(code, messageId,null);
    }

    /**
     * getString throws when the id is not a string resource, so the callback is then not reached.
     */
    public void success(int code, int messageId, JSONObject extend) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        success(code, message, extend);
    }

    public void fail(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        fail(code, message);
    }
}
