/*
 * The user object can be left out, which passes null, and messages can be given as string resource
 * ids resolved through the app context. Every overload ends in one of the interface's two methods.
 */
package com.kf.framework.callback;

import android.content.Context;

import com.kf.framework.KFHelper;

import org.json.JSONObject;

public abstract class UserCallback implements IUserCallback {

    public void onSuccess(int code, String message) {
        onSuccess(code,message,null);
    }

    public void onSuccess(int code, int messageId) {
        onSuccess(code, messageId, null);
    }

    public void onSuccess(int code, int messageId, JSONObject user) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onSuccess(code, message, user);
    }

    public void onFail(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onFail(code, message);
    }
}
