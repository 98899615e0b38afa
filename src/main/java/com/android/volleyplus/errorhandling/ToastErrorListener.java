package com.android.volleyplus.errorhandling;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.kf.utils.ToastBuilder;

/**
 * @Title: ToastErrorListener.java
 * @Description: Toast消息弹出型
 */
class ToastErrorListener implements Response.ErrorListener {

	final ErrorHandler handler;

	/**
	 * <br>功能简述:传入相关参数
	 * @param handler
	 */
	ToastErrorListener(ErrorHandler handler) {
		this.handler = handler;
	}

	/**
	 * The error must not be null, since its message is read first.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		int category = 0;
		if (error.getMessage() == null) {
			// With a null message the network toast shows, except for a ServerError, which shows
			// the server toast instead. A TimeoutError only changes the category to 3.
			if (!(error instanceof ServerError)) {
				ToastBuilder.make(handler.context, handler.networkErrorMsg, ToastBuilder.DEFAULT_TOAST_SINGLE);
			}
			category = 0;
			if (error instanceof TimeoutError) {
				category = 3;
			}

			if (error instanceof ServerError) {
				category = 2;
				ToastBuilder.make(handler.context, handler.serverErrorMsg, ToastBuilder.DEFAULT_TOAST_SINGLE);
			}

		} else {
			// 网络未链接
			if (error instanceof NoConnectionError) {
				category = 1;
				ToastBuilder.make(handler.context, handler.noConnectionMsg, ToastBuilder.DEFAULT_TOAST_SINGLE);
			} else {
				// Any other error that has a message gives category 0 and no toast.
				category = 0;
			}
		}
		// 回调不为空时通知结果
		if (handler.callback != null) {
			handler.callback.onResult(false, category, error);
		}
	}
}
