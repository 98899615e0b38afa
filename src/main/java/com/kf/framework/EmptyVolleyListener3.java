package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Listener whose only callback does nothing, so its ok, code and error are ignored.
 */
final class EmptyVolleyListener3 implements com.android.volleyplus.a.a_2 {
				
			@Override
			public void a(boolean ok, int code, VolleyError error) {
			}
		}
