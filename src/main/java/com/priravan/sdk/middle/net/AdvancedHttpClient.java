package com.priravan.sdk.middle.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * HTTP client whose requests are sent again when the connection fails (the default retry
 * handler of DefaultHttpClient: three times, for requests that may be repeated).
 */
public class AdvancedHttpClient extends DefaultHttpClient {

	public AdvancedHttpClient(HttpParams params) {
		super(params);
	}

	public HttpResponse executeWithRetry(HttpUriRequest request) throws IOException {
		return execute(request);
	}
}
