/*
 * Network error callback that ignores the handled flag, error code and error it receives.
 */
package com.kf.framework;

import com.android.volley.VolleyError;

final class EmptyNetworkListener implements com.android.volleyplus.errorhandling.ErrorCallback {
	@Override
	public void onResult(boolean ishandle, int errorcode, VolleyError error) {}
}
