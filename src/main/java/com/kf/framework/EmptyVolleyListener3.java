package com.kf.framework;

import com.android.volley.VolleyError;

/**
 * Listener whose only callback does nothing, so its ok, code and error are ignored.
 */
final class EmptyVolleyListener3 implements com.android.volleyplus.errorhandling.ErrorCallback {
				
			@Override
			public void onResult(boolean ok, int code, VolleyError error) {
			}
		}
