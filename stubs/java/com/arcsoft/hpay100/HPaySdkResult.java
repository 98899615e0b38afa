/*
 * Stand-in for the HPay payment library's result (billing; no registry serves it): status 1
 * paid, 2 failed (query: still being confirmed), 3 cancelled.
 */
package com.arcsoft.hpay100;

public class HPaySdkResult {
    private final int mPayStatus;
    private final boolean mQuery;
    private final String mFailedMsg;

    public HPaySdkResult(int payStatus, boolean query, String failedMsg) {
        mPayStatus = payStatus;
        mQuery = query;
        mFailedMsg = failedMsg;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public boolean getQuery() {
        return mQuery;
    }

    public String getFailedMsg() {
        return mFailedMsg;
    }
}
