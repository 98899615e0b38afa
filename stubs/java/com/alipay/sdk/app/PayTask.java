/*
 * Stand-in for Alipay's pay task (billing; no registry serves it). pay blocks, as the real one
 * does, and answers with its result text that the order is unpaid: nothing is charged here.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "unpaid";
    }
}
