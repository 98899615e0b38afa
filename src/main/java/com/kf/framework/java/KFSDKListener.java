package com.kf.framework.java;

/**
 * Hears the results the plugins report: a code of UserWrapper's or PayWrapper's and a message.
 */
public interface KFSDKListener {
    void onCallBack(int code, String msg);
}
