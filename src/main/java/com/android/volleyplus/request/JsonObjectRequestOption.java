/*
 * Collects settings for a Volley JsonObjectRequest through a Builder and turns them into one
 * request in create(). create builds a DefaultRetryPolicy from the timeout, retry count and
 * multiplier, then picks the GET, POST or PUT helper by the category constant. Each helper
 * constructs the request, attaches the shared tag and policy, and returns it. The policy must be
 * assigned before a helper runs, because the helpers read it from the field rather than from a
 * parameter.
 */
package com.android.volleyplus.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * @Title: JsonObjectRequestOption.java
 */
public final class JsonObjectRequestOption {

	// 请求方式
    /**
     * GET请求<br>
     */
    public static final int GET = 1;
    
    /**
     * POST请求<br>
     */
    
    public static final int POST = 2;
    
    /**
     * PUT请求<br>
     * 携带JSONObject
     */
    public static final int PUT = 3;
    
    /**
     * Must be GET, POST or PUT. Anything else, including the Builder default 0, leaves create()
     * returning null.
     */
    private final int category;
	private final Object tag;
	private final int initialTimeoutMs;
	private final int maxNumRetries;
	private final float backoffMultiplier;
	private final String url;
	private final JSONObject jsonObject;
	private final Response.Listener<JSONObject> responseListener;
	private final Response.ErrorListener errorListener;

	private DefaultRetryPolicy defaultRetryPolicy;
	private JsonObjectRequest sdkRequest;// SDK底层再次封装，Tag统一设置到Request上

	private JsonObjectRequestOption(Builder builder) {
		this.category = builder.category;
		this.tag = builder.tag;
		this.initialTimeoutMs = builder.initialTimeoutMs;
		this.maxNumRetries = builder.maxNumRetries;
		this.backoffMultiplier = builder.backoffMultiplier;
		this.url = builder.url;
		this.jsonObject = builder.jsonObject;
		this.responseListener = builder.responseListener;
		this.errorListener = builder.errorListener;
	}

	public static class Builder {

		private int category = 0;

		/**
		 * Default tag shared by every request that keeps it, so RequestQueue.cancelAll with this
		 * tag cancels all of them together.
		 */
		private Object tag = ":Volley:Tag:String";
		/**
		 * With the defaults (5000 ms, 1 retry, multiplier 1.0), Volley waits 5000 ms on the first
		 * try and then grows the timeout by timeout times multiplier, so the single retry waits
		 * 10000 ms.
		 */
		private int initialTimeoutMs = 5000;
		private int maxNumRetries = 1;
		private float backoffMultiplier = 1.0f;

		private String url = "";
		private JSONObject jsonObject = null;

		private Response.Listener<JSONObject> responseListener = null;
		private Response.ErrorListener errorListener = null;

		public JsonObjectRequestOption build() {
			return new JsonObjectRequestOption(this);
		}

		public Builder setBackoffMultiplier(float backoffMultiplier) {
			this.backoffMultiplier = backoffMultiplier;
			return this;
		}

		public Builder setCategory(int category) {
			this.category = category;
			return this;
		}

		public Builder setErrorListener(Response.ErrorListener errorListener) {
			this.errorListener = errorListener;
			return this;
		}

		public Builder setInitialTimeoutMs(int initialTimeoutMs) {
			this.initialTimeoutMs = initialTimeoutMs;
			return this;
		}

		public Builder setJsonObject(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
			return this;
		}

		public Builder setMaxNumRetries(int maxNumRetries) {
			this.maxNumRetries = maxNumRetries;
			return this;
		}

		public Builder setResponseListener(Response.Listener<JSONObject> responseListener) {
			this.responseListener = responseListener;
			return this;
		}

		public Builder setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

	}

	/**
	 * <br>功能简述:get请求方式创建
	 * <br>功能详细描述:GET请求的URL中没有参数
	 */
	private JsonObjectRequest getSDKRequest(String url, JSONObject jsonObject,
			Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.GET, url, jsonObject,
				responseListener, errorListener);

		jsonObjectRequest.setTag(tag);
		jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);
		return jsonObjectRequest;
	}

	/**
	 * <br>功能简述:Post请求方式创建
	 */
	private JsonObjectRequest postSDKRequest(String url, JSONObject jsonObject,
			Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		// This constructor lets Volley choose the method from the body: POST when jsonObject is
		// non-null, GET when it is null.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				url, jsonObject,
				responseListener, errorListener);
		
		jsonObjectRequest.setTag(tag);
		jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);
		return jsonObjectRequest;
	}
	
	/**
	 * <br>功能简述:PUT请求方式创建，携带JSONOBject对象
	 */
	private JsonObjectRequest putSDKRequest(String url, JSONObject jsonObject,
			Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.PUT, url, jsonObject,
				responseListener, errorListener);
		
		jsonObjectRequest.setTag(tag);
		jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);
		return jsonObjectRequest;
	}

	/**
	 * Each call builds a new retry policy and a new request object from the same stored settings.
	 */
	public JsonObjectRequest create() {
		// These checks only print a stack trace and carry on. url defaults to the empty string, so
		// this check fires only after setUrl(null).
		if (url == null) {
			new Throwable("You must set params at url").printStackTrace();
		}
		if (jsonObject == null) {
			new Throwable("You must set params at jsonObject").printStackTrace();
		}
		if (responseListener == null) {
			new Throwable("You must set params at responseListener").printStackTrace();
		}

		if (errorListener == null) {
			new Throwable("You must set params at errorListener").printStackTrace();
		}

		defaultRetryPolicy = new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier);
		switch (category) {
		case GET:
			sdkRequest = getSDKRequest(url, jsonObject, responseListener, errorListener);
			break;
		case POST:
			sdkRequest = postSDKRequest(url, jsonObject, responseListener, errorListener);
			break;
		case PUT:
			sdkRequest = putSDKRequest(url, jsonObject, responseListener, errorListener);
			break;
		// sdkRequest is never assigned on this path, and category is final, so an unknown category
		// returns null on every call.
		default:
			new Throwable("category error").printStackTrace();
			break;
		}

		return sdkRequest;
	}
}
