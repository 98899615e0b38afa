package com.kf.framework.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The framework's one request queue.
 */
public class KFNetwork {
    private static RequestQueue requestQueue;

    private KFNetwork() {
    }

    /**
     * Starts a new queue for the application; a queue started before is stopped.
     */
    public static void init(Context context) {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }
}
