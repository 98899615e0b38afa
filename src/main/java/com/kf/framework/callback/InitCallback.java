/*
 * Lets initialization results be given as an Android string resource id: each int overload looks
 * up the text through the app context and passes it to the String form.
 */
package com.kf.framework.callback;

import android.content.Context;

import com.kf.framework.KFHelper;

public abstract class InitCallback implements IInitCallback {

    public void onSuccess(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onSuccess(code, message);
    }

    public void onFail(int code, int messageId) {
        Context context = KFHelper.getAppContext();
        String message = context.getResources().getString(messageId);
        onFail(code, message);
    }
}
