package com.kf.framework.exception;

/**
 * Thrown when a setting or callback that initialisation needs is missing.
 */
public class KFInitializationException extends KFRuntimeException {
    public KFInitializationException(String message) {
        super(message);
    }
}
