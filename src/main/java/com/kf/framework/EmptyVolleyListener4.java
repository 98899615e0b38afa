package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Listener with an empty callback; ok, code and error passed in are simply dropped.
 */
final class EmptyVolleyListener4 implements com.android.volleyplus.a.a_2 {
				
			@Override
			public void a(boolean ok, int code, VolleyError error) {
			}
		}
