package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Listener with an empty callback body; whatever outcome arrives is discarded unseen.
 */
final class EmptyVolleyListener2 implements com.android.volleyplus.a.a_2 {
				
			@Override
			public void a(boolean ok, int code, VolleyError error) {
			}
		}
