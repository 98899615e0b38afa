/*
 * Stand-in for the Nox channel platform's event (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk.export.listener;

/** A platform answer: a status code, a message and the object it concerns. */
public class NoxEvent<T> {
    private final int status;
    private final String message;
    private final T object;

    public NoxEvent(int status, String message, T object) {
        this.status = status;
        this.message = message;
        this.object = object;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
