package com.kf.framework.callback;

/**
 * Base class of the order callbacks handed to PayWrapper.getOrderId.
 */
public abstract class OrderCallback implements IOrderCallback {
}
