package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Listener with an empty callback body; whatever outcome arrives is discarded unseen.
 */
final class EmptyVolleyListener2 implements com.android.volleyplus.errorhandling.ErrorCallback {
				
			@Override
			public void onResult(boolean ok, int code, VolleyError error) {
			}
		}
