/*
 * Stand-in for the ipaynow WeChat payment library (billing; no registry serves it): the members
 * AgencyActivity calls. pay answers unpaid through onActivityResult of the result activity (see
 * com.ipaynow.plugin.PayResultActivity).
 */
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.app.Dialog;

import com.ipaynow.plugin.PayResultActivity;

public class WechatPayPlugin {
    private Activity mResultActivity;
    private Dialog mLoading;

    public WechatPayPlugin init(Activity activity) {
        mResultActivity = activity;
        return this;
    }

    public WechatPayPlugin setCustomDialog(Dialog loading) {
        mLoading = loading;
        return this;
    }

    public WechatPayPlugin setCallResultActivity(Activity activity) {
        mResultActivity = activity;
        return this;
    }

    public WechatPayPlugin setShowConfirmDialog(boolean show) {
        return this;
    }

    public void pay(String orderInfo) {
        PayResultActivity.pay(mResultActivity, mLoading, orderInfo);
    }
}
