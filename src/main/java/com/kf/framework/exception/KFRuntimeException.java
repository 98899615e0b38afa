package com.kf.framework.exception;

/**
 * Base of the framework's unchecked exceptions.
 */
public class KFRuntimeException extends RuntimeException {
    public KFRuntimeException(String message) {
        super(message);
    }
}
