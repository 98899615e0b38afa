/*
 * Volley error listener that discards every error it receives, doing nothing.
 */
package com.kf.framework;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {}
}
