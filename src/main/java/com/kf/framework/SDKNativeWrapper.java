/*
 * Declares static native entry points into a native library: plugin initialization, login, logout,
 * account and user center calls, payment, exit, event recording, and getters for the current user
 * and order. No method has a Java body, and the class loads no library itself. That library must
 * already be loaded before the first call, or the JVM throws UnsatisfiedLinkError.
 */
package com.kf.framework;

import android.app.Activity;

import java.util.HashMap;

public class SDKNativeWrapper {

	public static native String getKey();
	
	public static native String nativeGetChannel();
	
	public static native void nativeInitPlugins();
	
	public static native void nativeLogin();
	
	public static native void nativeLogout();

	public static native void nativeUserCenter();
	
	public static native void nativeChangeAccount();
	
	/**
	 * Payment and order info take values of any type, while the record calls below take
	 * string-only maps.
	 */
	public static native void nativePay(HashMap<String, Object> productInfo);
	
	public static native void nativeExit();	
	
	public static native void nativeRecordBtnClicked(HashMap<String, String> map);
	
	public static native void nativeRecordLogin(HashMap<String, String> map);
	
	public static native void nativeRecordRoleCreate(HashMap<String, String> map);
	
	public static native void nativeRecordRoleUp(HashMap<String, String> map);

	public static native void nativeRecordServerRoleInfo(HashMap<String, String> map);
	
	public static native void nativeRecordPay(HashMap<String, String> map);
	
	public static native String nativeGetUserId();

	public static native String nativeGetOpenId();
	
	public static native String nativeGetToken();
	
	public static native String nativeGetOrderNo();
	
	public static native int nativeGetOrderStatus();

	public static native String nativeGetOrderStatusMessage();
	
	public static native String nativeGetUserName();
	
	public static native void nativeGetOrderInfo(HashMap<String, Object> productInfo);
	
	public static native String nativeEnterGame(HashMap<String, String> params);
	
	public static native void nativeChangeContext(Activity context);

}
