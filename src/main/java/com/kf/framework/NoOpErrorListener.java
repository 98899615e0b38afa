package com.kf.framework;

import com.android.volleyplus.Response;
import com.android.volleyplus.VolleyError;

/**
 * Errors passed here are dropped without logging or any callback.
 */
final class NoOpErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {}
}
