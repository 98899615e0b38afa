/*
 * Asks the server whether the installed plugin is valid. createJsonData adds the jar and plugin
 * versions, the plugin MD5, the host package name and a caller-supplied sign value to the base
 * request, and onResponse decodes the reply. The result is true only when the reply's decrypted
 * payload echoes the same sign value and carries VALID 0.
 */
package com.priravan.sdk.middle.protocol;

import android.content.Context;

import com.priravan.sdk.middle.util.Base64;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.RSACryption;

import org.json.JSONObject;

public class CheckValidProtocol extends MarketJsonProtocol<Boolean> {

	private final String KEY = "CHECK_PLUGIN_VALID";
	private final String SDK_JAR_VERSION = "SDK_JAR_VERSION";
	private final String SDK_PLUGIN_VERSION = "SDK_PLUGIN_VERSION";
	private final String GAME_PKGNAME = "GAME_PKGNAME";
	private final String SDK_MD5 = "SDK_MD5";
	private final String VALID = "VALID";
	private final String SIGN_VALUE = "SIGN_VALUE";

	private int mPluginVer;
	private String mPluginMD5;
	private int mJarVer;
	private String mSign;

	public CheckValidProtocol(Context ctx, int jarVer, int pluginVer,
			String md5_32, String sign) {
		super(ctx);
		mPluginVer = pluginVer;
		mPluginMD5 = md5_32;
		mJarVer = jarVer;
		mSign = sign;
	}

	@Override
	public void createJsonData(JSONObject JD) throws Exception {
		JD.put(SDK_JAR_VERSION, mJarVer);
		JD.put(SDK_PLUGIN_VERSION, mPluginVer);
		JD.put(SDK_MD5, mPluginMD5);
		JD.put(GAME_PKGNAME, mContext.getPackageName());

		JD.put(SIGN_VALUE, mSign); // 签名信息
	}

	@Override
	protected String getkey() {
		return KEY;
	}

	/**
	 * The code argument is ignored. DATA is Base64-decoded, passed through rsaDecrypt with the
	 * shared PluginUpdateProtocol.PUB_KEY and parsed as a JSON object. Any failure, including a
	 * null mSign, is logged and yields false.
	 */
	@Override
	public Boolean onResponse(int code, JSONObject jdata) throws Exception {
		boolean valid = false;

		try {
			String dataStr = jdata.optString(DATA);
			byte[] data = Base64.decode(dataStr);
			byte[] sign_byte = RSACryption.rsaDecrypt(data, PluginUpdateProtocol.PUB_KEY);
			String signStr = new String(sign_byte);
			LogUtils.i("check plugin valid response: " + signStr);
			JSONObject jd = new JSONObject(signStr);
			// 验证签名，如果返回的签名值和输入的签名值匹配，valid才有效
			String signValue = jd.optString(SIGN_VALUE);

			if (mSign.equals(signValue)) {
				// optInt gives 0 when VALID is absent, so a matching sign with no VALID field also
				// yields true.
				int vl = jd.optInt(VALID);
				valid = vl == 0;
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return valid;
	}

}
