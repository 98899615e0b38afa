package com.kf.framework.util;

import com.android.volley.Response;
import com.android.volleyplus.errorhandling.ErrorCallback;
import com.android.volleyplus.errorhandling.ErrorHandler;

public class ErrorListeners {

    private ErrorListeners() {
    }

    /**
     * A silent error listener that reports each request error to callback with its category.
     */
    public static Response.ErrorListener wrap(ErrorCallback callback) {
        return new ErrorHandler.Builder().setCategory(2).setCallback(callback).build().getErrorListener();
    }
}
