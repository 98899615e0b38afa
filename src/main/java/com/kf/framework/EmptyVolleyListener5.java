package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Listener whose callback body is empty, so no outcome it receives has any effect.
 */
final class EmptyVolleyListener5 implements com.android.volleyplus.errorhandling.ErrorCallback {
				
			@Override
			public void onResult(boolean ok, int code, VolleyError error) {
			}
		}
