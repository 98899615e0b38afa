/*
 * Builds an SDKRequest in two steps: the nested Builder collects the settings, Builder.build
 * freezes them into an SDKRequestBuilder, and that object's build creates the Volley request.
 * Category 1 makes a GET, 2 a POST and 3 a PUT, and each one gets the configured tag and a fresh
 * DefaultRetryPolicy. Missing listeners, body or URL are only reported through a printed stack
 * trace and do not stop construction. Any other category returns null, because category is final
 * and request is assigned only in the switch.
 */
package com.kf.framework.volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.kf.framework.KFApplication;

import org.json.JSONObject;

/**
 * SDK统一的网络请求入口，
 * category: 1 = GET, 2 = POST, 3 = PUT
 */
public final class SDKRequestBuilder {
    private final int category;
    /**
     * Requests built without setTag all share this tag, so cancelling the queue by that tag
     * cancels all of them together.
     */
    private final Object tag;
    /**
     * With Volley's DefaultRetryPolicy, 5000 ms, one retry and a multiplier of 1.0 mean a first
     * attempt with 5000 ms, then a retry with 5000 + 5000 × 1.0 = 10000 ms.
     */
    private final int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;
    private final String url;
    private final JSONObject jsonBody;
    /**
     * Not final because build assigns it; the create methods read it.
     */
    private DefaultRetryPolicy retryPolicy;
    private final Listener<JSONObject> responseListener;

    private final ErrorListener errorListener;
    /**
     * Holds the request made by the last build call and stays null for an unknown category.
     */
    private SDKRequest request;

    private SDKRequestBuilder(Builder builder) {
        this.category = builder.category;
        this.tag = builder.tag;
        this.timeoutMs = builder.timeoutMs;
        this.maxRetries = builder.maxRetries;
        this.backoffMultiplier = builder.backoffMultiplier;
        this.url = builder.url;
        this.jsonBody = builder.jsonBody;
        this.responseListener = builder.responseListener;
        this.errorListener = builder.errorListener;
    }

    public static class Builder {
        private int category = 0;
        private Object tag = ":Volley:Tag:String";
        private int timeoutMs = 5000;
        private int maxRetries = 1;
        private float backoffMultiplier = 1.0F;
        private String url = "";
        private JSONObject jsonBody = null;
        private Listener<JSONObject> responseListener = null;

        private Response.ErrorListener errorListener = null;


        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }


        public Builder setResponseListener(Listener<JSONObject> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The second replace works on this.url, so both host swaps apply when both debug flags are
         * on.
         */
        public Builder setUrl(String url) {


            this.url = url;
            if (KFApplication.getInstance().isCoreDebug()) {
                this.url = url.replace("z.vendor.example", "test.z.vendor.example");
            }
            if (KFApplication.getInstance().isStatisticDebug()) {
                this.url = this.url.replace("d.vendor.example", "test.d.vendor.example");
            }
            return this;
        }

        public Builder setJsonBody(JSONObject jsonBody) {
            this.jsonBody = jsonBody;
            return this;
        }


        public SDKRequestBuilder build() {
            return new SDKRequestBuilder(this);
        }
    }

    /**
     * The three create methods differ only in HTTP method; each needs retryPolicy set before it is
     * called.
     */
    private SDKRequest createPostRequest(String url, JSONObject jsonObject, Listener<JSONObject> listener, ErrorListener errorListener) {
        SDKRequest request = new SDKRequest(url, jsonObject, listener, errorListener);
        request.setTag(tag);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    private SDKRequest createGetRequest(String url, JSONObject jsonObject, Listener<JSONObject> listener, ErrorListener errorListener) {
        SDKRequest request = new SDKRequest(Method.GET, url, jsonObject, listener, errorListener);
        request.setTag(tag);
        request.setRetryPolicy(retryPolicy);
        return request;
    }

    private SDKRequest createPutRequest(String url, JSONObject jsonObject, Listener<JSONObject> listener, ErrorListener errorListener) {
        SDKRequest request = new SDKRequest(Method.PUT, url, jsonObject, listener, errorListener);
        request.setTag(tag);
        request.setRetryPolicy(retryPolicy);
        return request;
    }


    public SDKRequest build() {
        // These checks only log; the request is still built with whatever values are present.
        if (url == null) {
            new Throwable("You must set params at url").printStackTrace();
        }
        if (jsonBody == null) {
            new Throwable("You must set params at jsonObject").printStackTrace();
        }
        if (responseListener == null) {
            new Throwable("You must set params at responseListener").printStackTrace();
        }
        if (errorListener == null) {
            new Throwable("You must set params at errorListener").printStackTrace();
        }
        // Must run before the switch, because every create method attaches this field to the
        // request.
        retryPolicy = new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier);

        switch (category) {
            case 1:
                request = createGetRequest(url, jsonBody, responseListener, errorListener);
                break;
            case 2:
                request = createPostRequest(url, jsonBody, responseListener, errorListener);
                break;
            case 3:
                request = createPutRequest(url, jsonBody, responseListener, errorListener);
                break;

            // Only logs, leaving request null, so build returns null for any category other than
            // 1, 2 or 3.
            default:
                new Throwable("category error").printStackTrace();
                break;
        }

        return request;
    }
}
