package com.android.volleyplus.request;

/**
 * Switches shared by the request options.
 */
public final class RequestOption {
    /** When set, each created string request is logged with its parameters. */
    public static boolean debug = false;

    private RequestOption() {
    }
}
