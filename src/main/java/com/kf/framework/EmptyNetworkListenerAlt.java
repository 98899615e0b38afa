package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Same empty body as EmptyNetworkListener; failures passed here are ignored.
 */
final class EmptyNetworkListenerAlt implements com.android.volleyplus.a.a_2 {
	@Override
	public void a(boolean ishandle, int errorcode, VolleyError error) {}
}
