package com.android.volleyplus.toolbox;

import android.util.Log;

import com.android.volley.Request;

import java.util.Map;

public final class VolleyDebug {

    private VolleyDebug() {
    }

    /**
     * Logs the request's method, url and parameters under the tag.
     */
    public static void printDebugInfoAtLogcat(String tag, Request<?> request, Map<String, String> params) {
        Log.d(tag, "method " + request.getMethod() + " url " + request.getUrl() + " params " + params);
    }
}
