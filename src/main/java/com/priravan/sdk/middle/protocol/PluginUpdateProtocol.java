/*
 * Asks the server for a plugin update by sending the jar and plugin versions, the plugin MD5, a
 * delta-update flag and a client timestamp, then turns a 200 reply into an UpdateInfo. The reply's
 * DATA is Base64-decoded, passed through rsaDecrypt with PUB_KEY and read as a positional JSON
 * array. A null result means there is no usable update: the code was not 200, decoding or parsing
 * failed, or the compatibility number differs from SysUtils.SUPPORT_VER.
 */
package com.priravan.sdk.middle.protocol;

import android.content.Context;

import com.priravan.sdk.middle.update.UpdateInfo;
import com.priravan.sdk.middle.util.Base64;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.RSACryption;
import com.priravan.sdk.middle.util.SysUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateProtocol extends MarketJsonProtocol<UpdateInfo> {

	/**
	 * CheckValidProtocol also uses this key to decode its replies.
	 */
	public final static String PUB_KEY        = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDb/RJMGYKVMMvL3VaCtxFY9rRndo8K4/gu08mDj7+9vBjBXOO1T7D4CLtOgfuV+ubSUwYJIwRVmIHHq3YIOnPlDSTUyOttQ0XCQ6u2CBKzhZD1mx7EbHkXF/kFzn1vbeLgmpR1sMLZNKkPcblDKckIUvzqAbwgqdn/xPvBwMjqlQIDAQAB";

	private final String SDK_JAR_VERSION = "SDK_JAR_VERSION";

	private final String SDK_PLUGIN_VERSION = "SDK_PLUGIN_VERSION";

	private final String SDK_MD5 = "SDK_MD5";
	
	private final String ALLOW_DELTA_UPDATE = "ALLOW_DELTA_UPDATE";
	
	private final String TIMESTAMP = "TIMESTAMP";

	private int pluginVersion;

	private String md5;
	
	private int mJarVersionCode;
	
	private boolean allowDeltaUpdate;
	
	private long mTimestamp;
	
	public PluginUpdateProtocol(Context ctx, int jarVersion, int ver, String md5_str, boolean allowDeltaUpdate, long timestamp) {
		super(ctx);
		pluginVersion = ver;
		md5           = md5_str;
		mJarVersionCode = jarVersion;
		this.allowDeltaUpdate = allowDeltaUpdate;
		mTimestamp = timestamp;
	}


	@Override
	public void createJsonData(JSONObject JD) {
		try {
			JD.put(SDK_JAR_VERSION, mJarVersionCode);
			JD.put(SDK_PLUGIN_VERSION, pluginVersion);
			JD.put(SDK_MD5, md5);
			JD.put(ALLOW_DELTA_UPDATE, allowDeltaUpdate);
			JD.put(TIMESTAMP, mTimestamp);
		} catch (JSONException e) {
			LogUtils.e(e);
		}
	}


	@Override
	protected String getkey() {
		return "SDK_PLUGIN_UPDATE";
	}

	@Override
	public UpdateInfo onResponse(int code, JSONObject jdata) {

		UpdateInfo ui = null;
		
		if (code == CODE_HTTP_OK) {
			try {
				String dataStr = jdata.optString(DATA);
				byte[] data = Base64.decode(dataStr);
				byte[] sign_byte = RSACryption.rsaDecrypt(data, PUB_KEY);
				String signStr = new String(sign_byte);
				LogUtils.i("plugin update: " + signStr);
				// Slots 0 to 6 are read with getters that throw when a slot is missing, which
				// sends control to the catch and returns null. Slots 7, 8, 10 and 11 are optional,
				// and slot 9 is not read.
				JSONArray ja = new JSONArray(signStr);
				ui = new UpdateInfo();				
				ui.setPkgName("com.priravan.usercenter.plugin");
				ui.setVersionName(ja.getString(0));
				// A negative code is made positive, for example -12 becomes 12.
				ui.setVersionCode(Math.abs(ja.getInt(1)));
				ui.setDownloadUrl(ja.getString(2));
				ui.setIsDeltaUpdate(ja.getInt(3) == 1);
				ui.setDeltaUrl(ja.getString(4));
				ui.setDeltaSize(ja.getLong(5));
				ui.setSize(ja.getLong(6));
				ui.setMD5(ja.optString(7));
				ui.setForceUpdate(ja.optInt(8) == 1);
				// 兼容处理：客户端向服务器发送的时间戳字段：客户端时间戳
				ui.setClientTimestamp(ja.optLong(10));
				// 兼容处理：服务器返回的兼容字段：服务器兼容版本
				int suppvercode = ja.optInt(11, 1);
				// An absent slot 11 defaults to 1, so such a reply is accepted only when
				// SysUtils.SUPPORT_VER is 1.
				if(SysUtils.SUPPORT_VER != suppvercode){
					LogUtils.e("------------------------------");
					LogUtils.e("插件的更新包与当前jar使用的兼容版本号不一致！！！");
					LogUtils.e("------------------------------");
					ui=null; //不兼容，不准更新
				}
			} catch (Exception e) {
				ui = null;
				LogUtils.e(e);
			}
		}
		return ui;
	}

}
