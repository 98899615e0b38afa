/*
 * Reports a Volley error to the handler's callback without any UI, choosing the category from the
 * error's type and from whether its message is null.
 */
package com.android.volleyplus.errorhandling;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {

	final ErrorHandler handler;

	SilentErrorListener(ErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		int category = 0;
		// A null message allows only timeout (3) or server (2). A non-null message allows only
		// no-connection (1). Every other combination stays 0.
		if (error.getMessage() == null) {
			category = 0;
			if (error instanceof TimeoutError) {
				category = 3;
			}

			if (error instanceof ServerError) {
				category = 2;
			}
		} else {
			category = 0;
			// 网络未链接
			if (error instanceof NoConnectionError) {
				category = 1;
			}
		}
		// 回调不为空时通知结果
		if (handler.callback != null) {
			handler.callback.onResult(false, category, error);
		}
	}
}
