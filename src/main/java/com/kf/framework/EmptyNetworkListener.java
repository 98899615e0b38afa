package com.kf.framework;

import com.android.volleyplus.VolleyError;

/**
 * Every network failure given to this listener is ignored, whatever ishandle says.
 */
final class EmptyNetworkListener implements com.android.volleyplus.a.a_2 {
	@Override
	public void a(boolean ishandle, int errorcode, VolleyError error) {}
}
