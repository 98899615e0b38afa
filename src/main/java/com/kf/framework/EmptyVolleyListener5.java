package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Listener whose callback body is empty, so no outcome it receives has any effect.
 */
final class EmptyVolleyListener5 implements com.android.volleyplus.a.a_2 {
				
			@Override
			public void a(boolean ok, int code, VolleyError error) {
			}
		}
