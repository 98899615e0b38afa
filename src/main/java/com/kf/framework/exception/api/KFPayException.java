package com.kf.framework.exception.api;

import com.kf.framework.exception.KFAPIException;

/**
 * Thrown by a pay plugin that cannot serve a call.
 */
public class KFPayException extends KFAPIException {
    public KFPayException(String message) {
        super(message);
    }
}
