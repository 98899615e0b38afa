/*
 * Stand-in for the ipaynow QQ wallet payment library (billing; no registry serves it): the
 * members AgencyActivity calls. pay closes the loading dialog it was given and answers unpaid
 * through onActivityResult of the result activity (see com.ipaynow.plugin.PayResultActivity).
 */
package com.ipaynow.qqpay.plugin.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ipaynow.plugin.PayResultActivity;

public class QQpayPlugin {
    private static QQpayPlugin sInstance;
    private Activity mResultActivity;
    private ProgressDialog mLoading;

    public static synchronized QQpayPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new QQpayPlugin();
        }
        return sInstance;
    }

    public QQpayPlugin init(Activity activity) {
        mResultActivity = activity;
        return this;
    }

    public QQpayPlugin setPayLoading(ProgressDialog loading) {
        mLoading = loading;
        return this;
    }

    public QQpayPlugin setShowConfirmDialog(boolean show) {
        return this;
    }

    public QQpayPlugin setCallResultActivity(Activity activity) {
        mResultActivity = activity;
        return this;
    }

    public void pay(String orderInfo) {
        PayResultActivity.pay(mResultActivity, mLoading, orderInfo);
    }
}
