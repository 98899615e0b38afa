package com.kf.framework.exception;

/**
 * Thrown when the framework's API is used in a way it cannot serve.
 */
public class KFAPIException extends KFRuntimeException {
    public KFAPIException(String message) {
        super(message);
    }
}
