package com.priravan.sdk.middle.util;

/**
 * Standard Base64 (RFC 4648), without line breaks when encoding.
 */
public class Base64 {

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}

	public static String encodeToString(byte[] b) {
		return android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
	}
}
