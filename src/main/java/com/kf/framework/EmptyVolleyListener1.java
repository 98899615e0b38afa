package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Listener with an empty callback body, so every outcome it receives is dropped.
 */
final class EmptyVolleyListener1 implements com.android.volleyplus.a.a_2 {
				
			@Override
			public void a(boolean ok, int code, VolleyError error) {
			}
		}
