/*
 * Static factory methods that build GET, POST or PUT SDKRequests from a tag, URL, parameter map
 * and listeners. Each one wraps the map in the makePostJSONData payload and uses the builder's
 * default timeout and retry settings. The private constructor stops the class from being created.
 */
package com.kf.framework.volley;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKRequestInstance {

    private SDKRequestInstance() {
    }

    /**
     * Even as a GET, the request carries the encrypted info/param payload as its stored body.
     */
    public static SDKRequest getReq(Object tag, String url, HashMap<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The first build freezes the Builder into an SDKRequestBuilder, and the second creates
        // the SDKRequest; the request is returned without being added to any queue.
        return new SDKRequestBuilder.Builder()
                .setCategory(1)
                .setTag(tag)
                .setUrl(url)
                .setJsonBody(SDKRequest.makePostJSONData(params))
                .setResponseListener(listener)
                .setErrorListener(errorListener).build().build();

    }

    /**
     * Same as getReq, except category 2 makes a POST.
     */
    public static SDKRequest postReq(Object tag, String url, HashMap<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        return new SDKRequestBuilder.Builder()
                .setCategory(2)
                .setTag(tag)
                .setUrl(url)
                .setJsonBody(SDKRequest.makePostJSONData(params))
                .setResponseListener(listener)
                .setErrorListener(errorListener).build().build();
    }

    /**
     * Same as getReq, except category 3 makes a PUT.
     */
    public static SDKRequest putReq(Object tag, String url, HashMap<String, Object> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        return new SDKRequestBuilder.Builder()
                .setCategory(3)
                .setTag(tag)
                .setUrl(url)
                .setJsonBody(SDKRequest.makePostJSONData(params))
                .setResponseListener(listener)
                .setErrorListener(errorListener).build().build();
    }

}
