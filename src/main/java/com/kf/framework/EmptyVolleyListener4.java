package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Listener with an empty callback; ok, code and error passed in are simply dropped.
 */
final class EmptyVolleyListener4 implements com.android.volleyplus.errorhandling.ErrorCallback {
				
			@Override
			public void onResult(boolean ok, int code, VolleyError error) {
			}
		}
