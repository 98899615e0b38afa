package com.kf.framework;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener with an empty body; request errors passed to it are dropped.
 */
final class EmptyErrorListener implements Response.ErrorListener {
			
	@Override
	public void onErrorResponse(VolleyError arg0) {
	    }
}
