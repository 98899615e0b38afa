/*
 * Stand-in for the UnionPay payment library's pay activity (billing; no registry serves it).
 * Nothing is charged here: it returns at once, RESULT_CANCELED with "unpaid" in the extra
 * "pay_result".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "unpaid"));
        finish();
    }
}
