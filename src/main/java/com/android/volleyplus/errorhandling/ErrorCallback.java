package com.android.volleyplus.errorhandling;

import com.android.volley.VolleyError;

/**
 * @Title: ErrorCallback.java
 * @Description: Volley错误分类回调接口
 */
public interface ErrorCallback {
	
	/**
	 * <br>功能简述:统一处理Volley错误后回调
	 * @param isSuccess 此参数统一为false
	 * @param category 错误分类
	 * @param volleyError Volley错误
	 */
	public void onResult(boolean isSuccess, int category, VolleyError volleyError);
	
}
