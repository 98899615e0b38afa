package com.kf.framework;

/**
 * 调用 so 库中的 native 方法
 * */
public class InvokeNative {

	// 用户相关行为的回调
	public static native void nativeUserCallBack(String info, int code, String message);
	// 支付行为的回调
	public static native void nativePayCallBack(String info, int code, String message);
}
