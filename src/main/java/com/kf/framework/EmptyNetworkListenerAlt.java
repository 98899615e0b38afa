package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Same empty body as EmptyNetworkListener; failures passed here are ignored.
 */
final class EmptyNetworkListenerAlt implements com.android.volleyplus.errorhandling.ErrorCallback {
	@Override
	public void onResult(boolean ishandle, int errorcode, VolleyError error) {}
}
