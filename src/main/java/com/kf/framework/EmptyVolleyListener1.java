package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Listener with an empty callback body, so every outcome it receives is dropped.
 */
final class EmptyVolleyListener1 implements com.android.volleyplus.errorhandling.ErrorCallback {
				
			@Override
			public void onResult(boolean ok, int code, VolleyError error) {
			}
		}
