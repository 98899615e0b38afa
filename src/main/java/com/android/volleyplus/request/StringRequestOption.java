/*
 * Wraps Volley's StringRequest. A Builder gathers a URL, query, header and body maps, retry
 * settings and a tag, and create() returns a ready request for GET, POST or PUT. Each method
 * helper appends the URL map as an encoded query string and serves headers from the stored map.
 * For POST and PUT, the helpers also serve form parameters from the body map. Every helper decodes
 * the response body as UTF-8. After building a request, create logs the merged parameters when
 * RequestOption.debug is set.
 */
package com.android.volleyplus.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volleyplus.toolbox.VolleyDebug;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title: StringRequestOption.java
 * @Description: 将Volley的StringRequest封装起来，方便统一管理请求
 */
public final class StringRequestOption {

	/**
	 * @fields volleyStringListener Volley回调接口
	 */
	private final Response.Listener<String> volleyStringListener;

	/**
	 * @fields errorListener Volley错误回调接口
	 */
	private final Response.ErrorListener errorListener;

	/**
	 * @fields mCategory Volley请求分类
	 */
	private final int mCategory;

	/**
	 * @fields initialTimeoutMs 超时默认时间
	 */
	private final int initialTimeoutMs;

	/**
	 * @fields maxNumRetries 超时后尝试请求次数
	 */
	private final int maxNumRetries;

	/**
	 * @fields backoffMultiplier 退避乘数，默认为1.0f
	 */
	private final float backoffMultiplier;

	/**
	 * @fields requestTag Request取消标示
	 */
	private final String requestTag;

	/**
	 * @fields apiUrl 请求的URL
	 */
	private final String apiUrl;

	/**
	 * @fields bodyParams POST,PUT请求键值对
	 */

	private final Map<String, String> bodyParams;

	/**
	 * @fields headParams 头键值对
	 */
	private final Map<String, String> headParams;

	/**
	 * @fields urlParams 拼装在URL上的键值对，GET请求的键值对参数全部拼装在URL上
	 */
	private final Map<String, String> urlParams;

	// 请求方式
    /**
     * GET请求<br>
     */
    public static final int GET_STRING_REQUEST = 1;
    
    /**
     * POST请求<br>
     */
    
    public static final int POST_STRING_REQUEST = 2;
    
    /**
     * PUT请求<br>
     * 更新指定资源
     */
    public static final int PUT_STRING_REQUEST = 3;
    
    /**
     * Last request made by create(). It is reset to null at the start of each call and read by
     * debugCreate.
     */
    private StringRequest stringRequest;

	private DefaultRetryPolicy defaultRetryPolicy;

	/**
	 * Reused across create() calls and cleared each time. It holds the URL parameters merged with
	 * the body parameters.
	 */
	private Map<String, String> debugParams;

	public static class Builder {
        
		private int category = 0;

		private String requestTag = ":Volley:Tag:String";
		private int initialTimeoutMs = 5000;
		private int maxNumRetries = 1;
		private float backoffMultiplier = 1.0f;

		/**
		 * Defaults to the empty string, so create()'s null check on apiUrl fires only if
		 * setApiUrl(null) was called.
		 */
		private String apiUrl = "";
		private Response.Listener<String> volleyStringListener = null;
		private Response.ErrorListener errorListener = null;

		/**
		 * The maps are stored by reference, so later edits by the caller show up when they are
		 * read. urlParams is read at create(); headers and body are read when Volley calls
		 * getHeaders and getParams.
		 */
		private Map<String, String> urlParams = null;
		private Map<String, String> headParams = null;
		private Map<String, String> bodyParams = null;

		public StringRequestOption build() {
			return new StringRequestOption(this);
		}

		public Builder setApiUrl(String apiUrl) {
			this.apiUrl = apiUrl;
			return this;
		}

		public Builder setBackoffMultiplier(float backoffMultiplier) {
			this.backoffMultiplier = backoffMultiplier;
			return this;
		}

		public Builder setBodyParams(Map<String, String> bodyParams) {
			this.bodyParams = bodyParams;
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

		public Builder setHeadParams(Map<String, String> headParams) {
			this.headParams = headParams;
			return this;
		}

		public Builder setInitialTimeoutMs(int initialTimeoutMs) {
			this.initialTimeoutMs = initialTimeoutMs;
			return this;
		}

		public Builder setMaxNumRetries(int maxNumRetries) {
			this.maxNumRetries = maxNumRetries;
			return this;
		}

		public Builder setRequestTag(String requestTag) {
			this.requestTag = requestTag;
			return this;
		}

		public Builder setUrlParams(Map<String, String> urlParams) {
			this.urlParams = urlParams;
			return this;
		}

		public Builder setVolleyStringListener(Response.Listener<String> volleyStringListener) {
			this.volleyStringListener = volleyStringListener;
			return this;
		}
	}

	// 网络请求
	/**
	 * <br>功能简述:针对GET请求时的解析
	 * @param apiurl 请求地址
	 * @param volleyStringListener volley回调字符串
	 * @param errorListener Volley错误回调
	 * @param headParams 头键值对
	 */
	private StringRequest getGetStringRequest(String apiurl, Response.Listener<String> volleyStringListener,
			Response.ErrorListener errorListener, final Map<String, String> headParams) {
		// 拼装URL
		String matchedUrl = matchURL(apiurl);
		// The GET request serves only headers. bodyParams is not used here, so GET data must come
		// through urlParams.
		StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, matchedUrl, volleyStringListener,
				errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headParams;// 构造时已保证headParams不为空
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// Decodes the body as UTF-8 whatever charset the response declares.
				// parseCacheHeaders still derives the cache entry from the response headers.
				return Response.success(switchResponseString2UTF8(response), HttpHeaderParser.parseCacheHeaders(response));
			}
		};

		// The tag defaults to the Builder's shared string, letting RequestQueue.cancelAll(tag)
		// stop every request that kept it.
		stringRequest.setTag(requestTag);
		stringRequest.setRetryPolicy(defaultRetryPolicy);
		return stringRequest;
	}

	/**
	 * <br>功能简述:针对POST请求时的解析
	 * @param apiUrl URL地址，参照GETRequest
	 * @param volleyStringListener volley回调字符串
	 * @param errorListener Volley错误回调
	 * @param bodyParams POST请求键值对
	 */
	private StringRequest getPostStringRequest(String apiUrl, Response.Listener<String> volleyStringListener,
			Response.ErrorListener errorListener, final Map<String, String> bodyParams) {

		// matchURL runs for POST too, so urlParams go on the query string while bodyParams travel
		// as the form body.
		String matchedUrl = matchURL(apiUrl);

		StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, matchedUrl, volleyStringListener,
				errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headParams;
			}

			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				// When bodyParams is null or empty, Volley's getBody sends no body.
				return bodyParams;
			};

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {

				return Response.success(switchResponseString2UTF8(response), HttpHeaderParser.parseCacheHeaders(response));
			}
		};

		stringRequest.setTag(requestTag);
		stringRequest.setRetryPolicy(defaultRetryPolicy);
		return stringRequest;
	}

	/**
	 * <br>功能简述:针对PUT请求时的解析
	 * @param apiUrl 请求的URL，参照GET URL
	 * @param volleyStringListener volley回调字符串
	 * @param errorListener Volley错误回调
	 * @param bodyParams PUT请求键值对
	 */
	private StringRequest getPutStringRequest(String apiUrl, Response.Listener<String> volleyStringListener,
			Response.ErrorListener errorListener, final Map<String, String> bodyParams) {

		String matchedUrl = matchURL(apiUrl);

		StringRequest stringRequest = new StringRequest(StringRequest.Method.PUT, matchedUrl, volleyStringListener,
				errorListener) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headParams;
			}

			@Override
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				return bodyParams;
			};

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				return Response.success(switchResponseString2UTF8(response), HttpHeaderParser.parseCacheHeaders(response));
			}
		};

		stringRequest.setTag(requestTag);
		stringRequest.setRetryPolicy(defaultRetryPolicy);
		return stringRequest;
	}

	/**
	 * <br>功能简述:拼装URL
	 * <br>功能详细描述:参照GETRequest URL拼装格式
	 * @param apiUrl
	 * @return 拼装了urlParams的URL
	 */
	private String matchURL(String apiUrl) {
		if (urlParams != null) {
			StringBuffer builder = new StringBuffer();
			builder.append(apiUrl);
			builder.append("?");
			for (Map.Entry<String, String> urlValues : urlParams.entrySet()) {
				// Keys and values are encoded separately, so spaces, '&' or '=' inside them cannot
				// break the pair structure.
				builder.append(Uri.encode(urlValues.getKey()));
				builder.append("=");
				builder.append(Uri.encode(urlValues.getValue()));
				builder.append("&");
			}

			// 去掉末尾多余的"&"或"?"
			builder.setLength(builder.length() - 1);
			apiUrl = builder.toString();
		}
		return apiUrl;
	}

	/**
	 * <br>功能简述:转码为UTF8
	 * @param response
	 * @return 转码后的字符串，不支持编码时为null
	 */
	private String switchResponseString2UTF8(NetworkResponse response) {
		// result stays null only if the charset name is rejected, and UTF-8 is one that every Java
		// platform must support.
		String result = null;
		try {
			result = new String(response.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * <br>功能简述:通过Builder构建
	 * <br>注意:headParams为空时使用空的Map
	 * @param builder
	 */
	private StringRequestOption(final Builder builder) {
		this.initialTimeoutMs = builder.initialTimeoutMs;
		this.maxNumRetries = builder.maxNumRetries;
		this.backoffMultiplier = builder.backoffMultiplier;

		this.mCategory = builder.category;

		this.requestTag = builder.requestTag;
		this.apiUrl = builder.apiUrl;
		this.volleyStringListener = builder.volleyStringListener;
		this.errorListener = builder.errorListener;

		// urlParams and bodyParams may stay null; matchURL and debugCreate test for null before
		// using them.
		this.urlParams = builder.urlParams;
		if (builder.headParams == null) {
			headParams = new HashMap<String, String>();
		} else {
			headParams = builder.headParams;
		}
		this.bodyParams = builder.bodyParams;

	}

	/**
	 * <br>功能简述:创建StringRequest
	 * @return 分类错误时为null
	 */
	public StringRequest create() {

		// Missing values are reported only as printed stack traces; creation still goes ahead with
		// whatever was set.
		if (apiUrl == null) {
			new Throwable("You must set params at apiUrl").printStackTrace();
		}
		if (volleyStringListener == null) {
			new Throwable("You must set params at volleyStringListener").printStackTrace();
		}

		if (errorListener == null) {
			new Throwable("You must set params at errorListener").printStackTrace();
		}

		// The policy is built first because the helpers attach defaultRetryPolicy from the field.
		// Building it after the switch would give the requests a stale or null policy.
		defaultRetryPolicy = new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier);
		// Cleared so that an unknown category returns null, as the method doc states, and
		// debugCreate then logs nothing.
		stringRequest = null;
		switch (mCategory) {
		case GET_STRING_REQUEST:
			stringRequest = getGetStringRequest(apiUrl, volleyStringListener, errorListener, headParams);
			break;
		case POST_STRING_REQUEST:
			stringRequest = getPostStringRequest(apiUrl, volleyStringListener, errorListener, bodyParams);
			break;
		case PUT_STRING_REQUEST:
			stringRequest = getPutStringRequest(apiUrl, volleyStringListener, errorListener, bodyParams);
			break;
		default:
			new Throwable("category error").printStackTrace();
			break;
		}

		debugCreate();
		return stringRequest;
	}

	/**
	 * Body entries are added after URL entries, so a key present in both is logged with its body
	 * value. Logging is skipped when debug is off or when create() produced no request.
	 */
	private void debugCreate() {
		if (RequestOption.debug && stringRequest != null) {
			if (debugParams == null) {
				debugParams = new HashMap<String, String>();
			}
			debugParams.clear();
			if (urlParams != null) {
				debugParams.putAll(urlParams);
			}
			if (bodyParams != null) {
				debugParams.putAll(bodyParams);
			}
			VolleyDebug.printDebugInfoAtLogcat(requestTag, stringRequest, debugParams);
		}

	}

}
