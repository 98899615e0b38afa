/*
 * Turns Volley failures into a numbered error category handed to an ErrorCallback, optionally
 * showing a toast first. A Builder collects a context, a callback and a mode. getErrorListener
 * then picks ToastErrorListener for mode 1 or SilentErrorListener for mode 2. Both listeners read
 * this handler's package-visible context, callback and message fields when an error arrives.
 * buildErrorMessage is a separate static helper that maps the categories 0 to 3, which those
 * listeners report, to English text.
 */
package com.android.volleyplus.errorhandling;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * @Title: ErrorHandler.java
 * @Description: Volley错误统一处理类
 */
public final class ErrorHandler {

	/**
	 * Mode chosen through the Builder: 1 gives a toast listener, 2 a silent one. Any other value,
	 * including the Builder default 0, makes getErrorListener return null.
	 */
	private final int category;
	final Context context;
	final ErrorCallback callback;
	private Response.ErrorListener errorListener;

	// 自定义错误提示
	final String networkErrorMsg;
	private final String timeoutMsg;
	final String serverErrorMsg;
	final String noConnectionMsg;

	/**
	 * <br>功能简述:Volley错误处理主类
	 * @param builder
	 */
	private ErrorHandler(Builder builder) {
		context = builder.context;
		category = builder.category;
		callback = builder.callback;
		networkErrorMsg = builder.networkErrorMsg;
		timeoutMsg = builder.timeoutMsg;
		serverErrorMsg = builder.serverErrorMsg;
		noConnectionMsg = builder.noConnectionMsg;
	}

	/**
	 * <br>功能简述:ErrorHandler的构建器
	 */
	public static class Builder {

		private Context context = null;
		private int category = 0;// 未设置模式
		private ErrorCallback callback = null;
		private String networkErrorMsg = "请检查您的网络";
		private String timeoutMsg = "网络请求超时";// 不单独提示,如果需要告知用户，也可以在callback方法里处理
		private String serverErrorMsg = "服务器错误，请联系客服";
		private String noConnectionMsg = "没有网络连接";

		public Builder setCategory(int category) {
			this.category = category;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setCallback(ErrorCallback callback) {
			this.callback = callback;
			return this;
		}

		public ErrorHandler build() {
			return new ErrorHandler(this);
		}
	}

	/**
	 * <br>功能简述:根据错误分类拼装错误描述
	 * <br>功能详细描述:有Volley的错误信息时附加在描述后面
	 * @param category 错误分类
	 * @param volleyError Volley错误
	 * @return 错误描述
	 */
	public static String buildErrorMessage(int category, VolleyError volleyError) {
		// Example: category 3 with a VolleyError whose message is "timeout" gives " time out error
		// timeout". With a null error or a null message, only the padded base text is returned.
		String msg = null;
		switch (category) {
		case 0:
			msg = " You have an error of Network ";
			break;
		case 1:
			msg = " no connection error ";
			break;
		case 2:
			msg = " http server error 400~417 ";
			break;
		case 3:
			msg = " time out error ";
			break;
		default:
			msg = " other http error ";
			break;
		}

		if (volleyError != null) {// 如果不为空准备Volley的errorMessge
			if (volleyError.getMessage() != null) {
				msg += volleyError.getMessage();
			}
		}
		return msg;
	}

	// 错误处理
	private Response.ErrorListener createToastListener() {
		// Missing values are only reported as a printed stack trace and the listener is still
		// created; a null callback is later skipped by the listener itself.
		if (context == null) {
			new Throwable("Your params set error at context").printStackTrace();
		}
		if (callback == null) {
			new Throwable("Your params set error at error call back").printStackTrace();
		}
		return new ToastErrorListener(this);
	}

	private Response.ErrorListener createSilentListener() {
		if (callback == null) {
			new Throwable("Your params set error at error call back").printStackTrace();
		}
		return new SilentErrorListener(this);
	}

	public Response.ErrorListener getErrorListener() {
		// A fresh listener is created on each call and the field just keeps the latest one; in the
		// default branch nothing is assigned, so the field stays null.
		switch (category) {
		case 1:// 提示框模式
			errorListener = createToastListener();
			break;
		case 2:// 静默模式
			errorListener = createSilentListener();
			break;
		default:
			new Throwable("Your category set error").printStackTrace();
			break;
		}
		return errorListener;
	}

}
