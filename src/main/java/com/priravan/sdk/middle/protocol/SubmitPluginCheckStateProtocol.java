/*
 * Reports the outcome of a plugin check to the server: the jar version, the old plugin's version,
 * MD5 and state, and the new plugin's version and MD5. The reply is not parsed, so getData always
 * returns null and callers can rely only on the code from request().
 */
package com.priravan.sdk.middle.protocol;

import android.content.Context;

import org.json.JSONObject;

public class SubmitPluginCheckStateProtocol extends MarketJsonProtocol<Object> {
	private static final String KEY = "SUBMIT_PLUGIN_CHECK_STATE";
	
	private static final String OLD_JAR_VER = "OLD_JAR_VER";
	private static final String OLD_PLUGIN_VER = "OLD_PLUGIN_VER";
	private static final String OLD_PLUGIN_MD5 = "OLD_PLUGIN_MD5";
	private static final String NEW_PLUGIN_VER = "NEW_PLUGIN_VER";
	private static final String NEW_PLUGIN_MD5 = "NEW_PLUGIN_MD5";
	private static final String OLD_PLUGIN_STATE= "OLD_PLUGIN_STATE";
	
	private int mJarVer;
	private int mOldPluginVer;
	private String mOldPluginMd5;
	private int mNewPluginVer;
	private String mNewPluginMd5;
	private int mPluginState;

	public SubmitPluginCheckStateProtocol(Context ctx, int jarVer, int oldPluginVer,
			String oldPluginMd5, int newPluginVer, String newPluginMd5, int pluginState) {
		super(ctx);
		mJarVer = jarVer;
		mOldPluginVer = oldPluginVer;
		mOldPluginMd5 = oldPluginMd5;
		mNewPluginVer = newPluginVer;
		mNewPluginMd5 = newPluginMd5;
		mPluginState = pluginState;
	}

	/**
	 * Any exception thrown here propagates to request(), which logs it and skips the post.
	 */
	@Override
	public void createJsonData(JSONObject JD) throws Exception {
		JD.put(OLD_JAR_VER, mJarVer);
		JD.put(OLD_PLUGIN_VER, mOldPluginVer);
		JD.put(OLD_PLUGIN_MD5, mOldPluginMd5);
		JD.put(OLD_PLUGIN_STATE, mPluginState);
		JD.put(NEW_PLUGIN_VER, mNewPluginVer);
		JD.put(NEW_PLUGIN_MD5, mNewPluginMd5);
	}

	@Override
	protected String getkey() {
		return KEY;
	}

	@Override
	public Object onResponse(int code, JSONObject jdata) {
		return null;
	}

}
