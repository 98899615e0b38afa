package com.kf.framework.exception.api;

import com.kf.framework.exception.KFAPIException;

/**
 * Thrown by a statistic plugin that cannot serve a call.
 */
public class KFStatisticException extends KFAPIException {
    public KFStatisticException(String message) {
        super(message);
    }
}
