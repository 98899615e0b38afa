/*
 * Stand-in for the pay activity of the ipaynow payment libraries (WeChat and QQ wallet; billing,
 * no registry serves them). Nothing is charged here: it returns at once to the activity that the
 * game named with setCallResultActivity, RESULT_CANCELED with "unpaid" in the extra "pay_result".
 */
package com.ipaynow.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

public class PayResultActivity extends Activity {
    public static final int REQUEST_PAY = 11;

    /** Starts the payment: the loading dialog is closed, the result goes to resultActivity. */
    public static void pay(Activity resultActivity, Dialog loading, String orderInfo) {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        resultActivity.startActivityForResult(
                new Intent(resultActivity, PayResultActivity.class).putExtra("orderInfo", orderInfo), REQUEST_PAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "unpaid"));
        finish();
    }
}
