/*
 * Stand-in for the HPay payment library's entry (billing; no registry serves it): the members
 * AgencyActivity calls. Nothing is charged here: each payment answers, on the main thread,
 * failed and unpaid.
 */
package com.arcsoft.hpay100;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HPaySdkAPI {

    public static void setLogDebug(boolean debug) {
    }

    public static void initHPaySdk(Context context, String merchantId, String appId, String channelId,
            String orientation, String cpName, String kfPhone) {
    }

    public static void startHPaySdk(Activity activity, int codeType, String orderId, String payId, int price,
            String payName, final HPaySdkCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.payResult(new HPaySdkResult(2, false, "unpaid"));
            }
        });
    }
}
