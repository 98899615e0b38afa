/*
 * Reports an exception text and the ROM version to the server under the key KEY_EXCEPTION. The
 * reply is not parsed, so getData stays null and only the result code of request() carries
 * information.
 */
package com.priravan.sdk.middle.protocol;

import android.content.Context;

import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.SysUtils;

import org.json.JSONObject;

public class ExceptionProtocol extends MarketJsonProtocol{

	public static final String KEY = "KEY_EXCEPTION";
	
	public static final String EXCEPTION = "EXCEPTION";
	
	public static final String ROMVERSION = "ROMVERSION";
	
	private String mException;

	public ExceptionProtocol(Context context, String exception) {
		super(context);
		mException = exception;
	}
	
	@Override
	public void createJsonData(JSONObject JD) {
		
		// A failing put is only logged, so the request still goes out with whatever fields were
		// already added.
		try {
			JD.put(EXCEPTION, mException);
			JD.put(ROMVERSION, SysUtils.getRomversion());
		} catch (Exception e) {
			LogUtils.e(e);
		}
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
