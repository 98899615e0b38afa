/*
 * Base for JSON request/response exchanges with a server. request() fills shared fields, lets the
 * subclass add its own through createJsonData, posts the object through an HttpEngine and hands
 * the parsed reply to the subclass's onResponse. The outcome lives in instance state: mCode and
 * mCodeDesc hold the last status and mData holds what onResponse returned, and callers read them
 * through getCode, getCodeDesc and getData after request() returns. Device details travel in the
 * ED field as RSA-encrypted JSON text built by getEdString.
 */
package com.priravan.sdk.middle.protocol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.priravan.sdk.middle.net.HttpEngine;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.RSACryption;
import com.priravan.sdk.middle.util.SysUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MarketJsonProtocol<T> {

	protected static final String TAG                 = "JsonProtocol";

	public static final String KEY                    = "KEY";

	public static final String ED                     = "ED";
	
	public static final String VR                     = "VR";

	private String APPKEY					= "APPKEY";
	
	private static final String MSG                    = "MSG";

	public static final String CODE                   = "CODE";

	public static final String DATA                   = "DATA";

	public static final String APP_PACKAGE            = "APP_PACKAGE";

	public static final String TIME_STAMP             = "TIME_STAMP";

	public static final String TIME                   = "TIME";
	
	public static final String PACKAGENAME            = "PACKAGE_NAME";
	
	public static final String FIRMWARE	= "FIRMWARE";
	
	public static final String VERSIONCODE	= "VERSIONCODE";
	
	private final int VER 					= 8;

	public final String RESOLUTION 			= "RESOLUTION";

	public final String DEVICEID 			= "DEVICEID";

	public final String MODEL_NO 			= "MODEL_NO";

	public final String ABI 				= "ABI";

	public final String IMSI 				= "IMSI";

	public final String IMEI 				= "IMEI";

	public final String MAC 				= "MAC";

	public final String DI 					= "DI";

	public final String AC 					= "AC";

	/**
	 * 通信成功
	 */
	public static final int CODE_HTTP_OK = 200;
	/**
	 * API接口版本错误
	 */
	public static final int CODE_HTTP_DENIED = 403;
	/**
	 * 用户尚未登录
	 */
	public static final int CODE_UNAUTHORIZED = 401;
	/**
	 * Http通信状态正常
	 */
	public static final int CODE_OK = 200;
	
	/**
	 * 数据未修改（用于增量更新）
	 */
	public static final int CODE_NOT_MODIFIED = 304;
	
	/**
	 * 资源访问成功，但无内容
	 */
	public static final int CODE_NO_CONTENT = 204;
	
	/**
	 * 行为无效
	 */
	public static final int CODE_NOT_ACCEPTABLE = 406;
	
	/**
	 * 验证请求 未获得响应 
	 */
	public static final int CODE_EXPECTATION_FAILED = 417;
	
	/**
	 * 资源不可用
	 */
	public static final int CODE_APP_GONE = 410;
	
	/**
	 * 资源不存在
	 */
	public static final int CODE_NOT_FOUND = 404;
	
	/**
	 * HTTP请求成功，但与请求相关的数据却无法自服务端传回
	 */
	public static final int CODE_NON_AUTHORITATIVE_INFORMATION = 203;
	
	/**
	 * 无效的请求
	 */
	public static final int CODE_NONE = -1;
	/**
	 * 表示用户取消Http通信
	 */
	public static final int CODE_CANCELED = 0x0;

	private String mTime;

	/**
	 * Starts at CODE_NONE (-1) and keeps the last known code when a reply is empty or unparseable.
	 */
	public int mCode 					= CODE_NONE;

	private String mCodeDesc 			= "";

	protected String mAppKey;

	protected T mData;

	public Context mContext;
	
	private String SID="SID";
	
	private int is_dev = 2;

	private HttpEngine mHttpEngine;

	public MarketJsonProtocol(Context ctx) {
		this(ctx, null);
	}

	public MarketJsonProtocol(Context ctx, String appkey) {
		mContext = ctx;
		mAppKey = appkey;
		mHttpEngine = new HttpEngine(ctx);
	}

	public void cancel() {
		if(mHttpEngine!=null)
		{
			mHttpEngine.cancel();
		}
	}

	// 子类实现这个方法填充参数
	public abstract void createJsonData(JSONObject JD) throws Exception;

	/**
	 * Wraps getEdString's JSON text with RSACryption.rsaEncrypt; request() sends the result as the
	 * ED field.
	 */
	public String edString() {
		return RSACryption.rsaEncrypt(getEdString());
	}

	// Returns the result code; only a parsed server response updates mCode
	protected int executePost(JSONObject jsonData) {		
		int result;
		// With no network the server is never contacted, the user-facing message is set here, and
		// the caller gets CODE_NONE.
		if (SysUtils.isNetworkDisabled(mContext)) {

			mCodeDesc = "网络连接异常，请稍后重试";

			result = CODE_NONE;

		} else {
			String userData = jsonData.toString();
			String rsp = mHttpEngine.executePost(userData);
			// Cancellation is checked after the post returns, so a cancelled call reports
			// CODE_CANCELED (0) even if a response arrived.
			if (mHttpEngine.isCanceled()) {	
				result = CODE_CANCELED;
			} else {
	
				if (!TextUtils.isEmpty(rsp)) {
	
					try {
							JSONObject jo = new JSONObject(rsp);
							mCode = jo.optInt(CODE);
							mCodeDesc = jo.optString(MSG);
							// onResponse runs after mCode and mCodeDesc are set, so if it throws,
							// those two stay updated while mData keeps its previous value.
							mData = onResponse(mCode, jo);
					} catch (Exception e) {
						LogUtils.e(e);
					}
	
				}
				// An empty or unparseable reply returns the previous mCode, for example -1 on a
				// fresh instance.
				result = mCode;
			}
		}
		
		return result;
		
	}

	public int getCode() {
		return mCode;
	}

	public String getCodeDesc() {
		return mCodeDesc;
	}

	public T getData() {
		return mData;
	}

	/**
	 * Builds a positional array: board platform, core count, CPU frequency, RAM, display density
	 * as a string, and a tablet flag. A null platform or frequency becomes an empty string, so
	 * every slot is present.
	 */
	@SuppressLint("NewApi")
	public JSONArray getDeviceInfo() {
		String platform = SysUtils.getSystemProperty("ro.board.platform");
		int numCores = SysUtils.getNumCores();
		String cpuFreq = SysUtils.getCpuFreq();
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		boolean isXLarge = (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		        == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		boolean isLarge = (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		        == Configuration.SCREENLAYOUT_SIZE_LARGE;
		// A screen-size bucket of LARGE or XLARGE counts as a tablet; NORMAL or SMALL screens give
		// false.
		boolean isTablet = (isXLarge || isLarge);

		JSONArray jsArray = new JSONArray();
		jsArray.put(platform == null ? "" : platform);
		jsArray.put(numCores);
		jsArray.put(cpuFreq == null ? "" : cpuFreq);
		jsArray.put(SysUtils.getRAM());
		jsArray.put(displayMetrics.density + "");
		jsArray.put(isTablet);

		return jsArray;
	}
	
	/**
	 * Collects identifiers and device data into one JSON object. TIME here is in milliseconds,
	 * unlike TIME_STAMP in request(), which is in seconds. Any failure returns null instead of a
	 * partial object.
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
    protected String getEdString() {
		JSONObject JD = new JSONObject();
		try {
			JD.put(RESOLUTION, SysUtils.getScreenSize(mContext));
			JD.put(IMEI, SysUtils.getIMEI(mContext));
			JD.put(DEVICEID, SysUtils.getMarketDeviceID(mContext));
			JD.put(MODEL_NO, android.text.TextUtils.isEmpty(android.os.Build.MODEL) ? "" : android.os.Build.MODEL);
			JD.put(ABI, SysUtils.getABI());
			JD.put(APP_PACKAGE, mContext.getPackageName());
			JD.put(IMSI, SysUtils.getIMSI(mContext));
			JD.put(MAC, SysUtils.getMAC(mContext));
			JD.put(DI, getDeviceInfo());
			JD.put("VERSION", SysUtils.getVersionName());
			JD.put(VERSIONCODE, SysUtils.getVersion());
			JD.put(FIRMWARE, android.os.Build.VERSION.SDK_INT);
			JD.put(TIME, System.currentTimeMillis());
			JD.put("IS_DEV", is_dev);
			LogUtils.i("ED:" + JD.toString());
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
		return JD.toString();
	}

	public String getTime() {
		return mTime;
	}
	
	/**
	 * Returns the AC value saved by setAC, or null if none has been saved.
	 */
	private String getAC() {
		SharedPreferences pre = getSharedPreference();
		return pre.getString(AC, null);
	}

	protected int getVersion() {
		return 1;
	}

	protected abstract String getkey();

	/**
	 * Codes 51000 through 51100 inclusive count; 50999 and 51101 do not.
	 */
	public static boolean isReLoging(int code) {
		return (code >= 51000 && code <= 51100);
	}
	
	/**
	 * Returns false only for 200, 304, 204, 203, 401 and 406. Every other code counts as a server
	 * error, including CODE_NONE (-1) and CODE_CANCELED (0).
	 */
	public static boolean isServerError(int code) {
		switch (code) {
		case CODE_OK:
		case CODE_NOT_MODIFIED:
		case CODE_NO_CONTENT:
		case CODE_NON_AUTHORITATIVE_INFORMATION:
		case CODE_UNAUTHORIZED:
		case CODE_NOT_ACCEPTABLE:
			return false;
		default:
			break;
		}
		return true;
	}
	
	public abstract T onResponse(int code, JSONObject jo) throws Exception;

	/**
	 * Common fields are put before createJsonData, so a subclass can overwrite any of them by
	 * reusing a key. If building the object throws, no post happens and the previous mCode is
	 * returned.
	 */
	public int request() {
		JSONObject JD = new JSONObject();
		
		try {
			
			JD.put(KEY, getkey());
			JD.put(ED, edString());
			// JSONObject.put with a null value removes the key, so AC and APPKEY are left out when
			// they have no value.
			JD.put(AC, getAC());
			JD.put(APPKEY, mAppKey);
			JD.put(PACKAGENAME, mContext.getPackageName());
			// Seconds since the epoch, for example 1700000000123 ms becomes 1700000000.
			JD.put(TIME_STAMP, System.currentTimeMillis()/1000);
			JD.put(VR, getVersion());
			createJsonData(JD);
			mCode = executePost(JD);
			
		} catch (Exception ioe) {
			LogUtils.e(ioe);
		}		

		return mCode;
	}

	private SharedPreferences getSharedPreference() {
		return mContext.getSharedPreferences("anzhi_SDK", Context.MODE_PRIVATE);
    }
	
	/**
	 * commit writes synchronously, so getAC sees the new value once this returns.
	 */
	private void setAC(String ac){
		
		SharedPreferences.Editor edit = getSharedPreference().edit();
		
		edit.putString(AC, ac);
		
		edit.commit();
		
	}
}
