package com.kf.framework;

import com.android.volleyplus.Response;
import com.android.volleyplus.VolleyError;

/**
 * Error listener with an empty body; request errors passed to it are dropped.
 */
final class EmptyErrorListener implements Response.ErrorListener {
			
	@Override
	public void onErrorResponse(VolleyError arg0) {
	    }
}
