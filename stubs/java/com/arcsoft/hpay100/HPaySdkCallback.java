/*
 * Stand-in for the HPay payment library's result listener (billing; no registry serves it).
 */
package com.arcsoft.hpay100;

public interface HPaySdkCallback {

    void payResult(HPaySdkResult result);
}
