package com.kf.framework.exception.api;

import com.kf.framework.exception.KFAPIException;

/**
 * Thrown by a user plugin that cannot serve a call.
 */
public class KFUserException extends KFAPIException {
    public KFUserException(String message) {
        super(message);
    }
}
