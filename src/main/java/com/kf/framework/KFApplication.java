/*
 * Application base that, at startup, loads an optional proxy listener named in manifest meta-data.
 * In onCreate it installs MultiDex, sets logging from developer info and saves the package name,
 * version and app name to SharedPreferences. It then starts the network queue, posts an
 * init-config request and installs a crash handler. The response listener writes the forced-update
 * state through the same shared editor, so getAppOwnInfo must run before the request is sent. The
 * platform calls attachBaseContext before onCreate, so the proxy listener already exists when
 * onCreate forwards to it.
 */
package com.kf.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volleyplus.request.JsonObjectRequestOption;
import com.kf.framework.exception.KFAPIException;
import com.kf.framework.util.KFNetwork;
import com.kf.framework.volley.SDKRequest;
import com.kf.utils.AndroidMetaData;
import com.kf.utils.KFLog;
import com.kf.utils.uncexc.UnCExcHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 这个程序框架的 全局 单例 package 允许代理模式 【继承 代理接口方法】
 * 
 */
public class KFApplication extends MultiDexApplication {

	/**
	 * Holds the package name once getAppOwnInfo has run, and null before that. It also names the
	 * SharedPreferences file.
	 */
	public static String TAG;

	public static String sdCachePath; // 作为外部 SD 卡的存储目录

	/**
	 * Set at the start of onCreate, so it is null before then, unlike instance.
	 */
	private static Context application;

	/**
	 * Set in the constructor, so it is available even before onCreate runs.
	 */
	private static KFApplication instance;

	public static final String SD_PATH_EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath();

	private IApplicationListener listener;

	/**
	 * A single shared instance: every caller of getWindowManagerLayoutParams changes the same
	 * object.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	private SharedPreferences preferences;

	private SharedPreferences.Editor editorShared;

	// version code
	public static final String KEY_VERSION_CODE = "KFApplication:key:version_code";

	// version name
	public static final String KEY_VERSION_NAME = "KFApplication:key:version_name";

	// app name
	public static final String KEY_APP_NAME = "KFApplication:key:app_name";

	/**
	 * Set true only when the server reports a version newer than versionCode. It is set false
	 * otherwise, or when parsing the response fails.
	 */
	public static final String KEY_APP_FORCED_UPDATING = "KFApplication:key:app_forced_updating";

	public static final String KEY_APP_FORCED_UPDATING_URL = "KFApplication:key:app_forced_updating_url";
	public static final String KEY_APP_FORCED_UPDATING_TARGET = "KFApplication:key:app_forced_updating_target";
	public static final String KEY_APP_FORCED_UPDATING_COUNT = "KFApplication:key:app_forced_updating_count";

	/**
	 * Version code sent by the server, stored whenever its status is not 0.
	 */
	public static final String KEY_APP_FORCED_UPDATING_CODE = "KFApplication:key:app_forced_updating_code";

	private Integer versionCode;

	private String appName; // 应用名

	/**
	 * Keeps the setup in onCreate from running more than once per instance.
	 */
	private int onCreateCount = 0;

	// 获取包名、版本号、app_Name
	private void getAppOwnInfo() {
		// Integer.valueOf throws NumberFormatException if versionCode is missing or not numeric,
		// which aborts startup.
		Map<String, String> appInfos = AndroidMetaData.getAppInfo(this.getApplicationContext());
		TAG = appInfos.get("packageName");
		versionCode = Integer.valueOf(appInfos.get("versionCode"));
		appName = appInfos.get("appName");

		String versionName = appInfos.get("versionName");

		// TAG must already hold the package name here, because it names the preferences file.
		saveSharedPreferencesEditor(versionCode, versionName, appName);

		initSDCatchPath(TAG);
	}

	public KFApplication() {
		instance = this;
	}

	public static Context getApplication() {
		return application;
	}

	/**
	 * 用来获取 Application
	 * */
	public static KFApplication getInstance() {
		return instance;
	}

	// 向服务器请求初始化配置（强制更新信息）
	private void initAPPServerInfo() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Failures go to NoopCallback, so a failed request leaves the stored forced-update values
		// unchanged.
		Response.ErrorListener errorListener = new com.android.volleyplus.errorhandling.ErrorHandler.Builder()
		.setCategory(2)
		.setContext(application)
		.setCallback(new NoopCallback())
		.build()
		.getErrorListener();
		// Posts an empty parameter map. The reply arrives asynchronously on InitConfigListener,
		// which writes through editorShared.
		KFNetwork.addRequest(new JsonObjectRequestOption.Builder()
				.setCategory(JsonObjectRequestOption.POST)
				.setTag(":Volley:Tag:String")
				.setUrl("https://z.sdkhost.example/foreign/init/config.php")
				.setJsonObject(SDKRequest.makePostJSONData(hashMap))
				.setResponseListener(new InitConfigListener())
				.setErrorListener(errorListener).build().create());
	}

	/**
	 * 将配置变化转发给代理 application
	 * 
	 * @param newConfig
	 *            New configuration.
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (listener != null) {
			listener.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		KFLog.d("kf_framework", "KFApplication onCreate invoked");
		//此句话请一定要放在其他操作前面
		application = this;
		// application is assigned first because initAPPServerInfo passes it to the error handler.
		// The counter check stops a repeated onCreate from redoing setup.
		if(onCreateCount<1) {
			// 开启 MultiDex，解决 64k 方法数限制
			MultiDex.install(this);

			// 配置日志输出
			settingLoggingByDevelopProperties();

			// 获取应用的包名、版本号、APP_Name
			getAppOwnInfo();

			// Runs before initAPPServerInfo queues its request through KFNetwork.
			KFNetwork.init(this);

			// 向服务器请求初始化配置
			this.initAPPServerInfo();

			//实现统一接口的回调
			if (listener != null) {
				// listener was created in attachBaseContext, which runs before onCreate.
				listener.onCreate();
			}

			//注册未捕获异常的处理器
			setUnCatchExc(KFHelper.isSupportUnCatchExc);

			onCreateCount ++;
		}
	}

	private void settingLoggingByDevelopProperties() {
		// A missing debugMode turns logging on. A value of "1" turns framework logs and the
		// error-dialog flag off, and any other value, such as "0", turns them on.
		String debugModeDevelop = SDKPluginWrapper.getDeveloperInfo().get("debugMode");

		if(debugModeDevelop == null) {
			debugModeDevelop = "0";
			KFHelper.openAllFrameworkLog();
		}

		if(debugModeDevelop.equals("1")) {
			KFHelper.cancelAllFrameworkLog();
		}else {
			KFHelper.openAllFrameworkLog();
		}
	}

	/**
	 * 获取配置文件中配置的代理 application
	 * */
	private IApplicationListener initProxyApplication() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, appInfo stays null and this throws out of
		// attachBaseContext.
		if (appInfo==null) {
			throw new KFAPIException("getApplicationInfo null exception");
		}
		Bundle metaData = appInfo.metaData;

		if (metaData == null) {
			return null;
		}

		String proxyAppName = metaData.getString("proxyApplication");
		if (proxyAppName == null) {
			return null;
		}

		try {
			// The named class needs an accessible no-argument constructor. A class that does not
			// implement IApplicationListener throws ClassCastException, while a missing class or
			// failed instantiation is logged and gives null.
			Class<?> delegateClass = Class.forName(proxyAppName);
			return (IApplicationListener) delegateClass.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建 SD卡外部路径
	 * @param packageName
	 */
	private void initSDCatchPath(String packageName) {
		// Example: package com.example.game gives the external storage root plus
		// /Android/data/com.example.game/kfCatch. Only the path string is built; no directory is
		// created.
		sdCachePath = SD_PATH_EXTERNAL + "/Android/data/" + packageName + "/kfCatch";
	}

	private void saveSharedPreferencesEditor(int versionCode, String versionName, String appName) {
		// Creates the editor that InitConfigListener later reuses. apply writes to disk
		// asynchronously.
		preferences = this.getSharedPreferences(TAG, MODE_PRIVATE);
		editorShared = preferences.edit();
		editorShared.putInt(KEY_VERSION_CODE, versionCode);
		editorShared.putString(KEY_VERSION_NAME, versionName);
		editorShared.putString(KEY_APP_NAME, appName);
		editorShared.apply();
	}

	private void setUnCatchExc(boolean isSupportUnCatchExc) {
		//注册未捕获异常错误处理
		UnCExcHandler unCaughtExceptionHandler;
		// When crash handling is on and no custom job was registered through KFHelper, a
		// CrashReportJob is created and stored there.
		if(isSupportUnCatchExc) {
			if(KFHelper.unCExcCustomJob == null) {
				KFHelper.unCExcCustomJob = new CrashReportJob(KFApplication.this);
			}
			unCaughtExceptionHandler = new UnCExcHandler(KFApplication.this, KFHelper.unCExcCustomJob);

		}else {
			unCaughtExceptionHandler = new UnCExcHandler(KFApplication.this);
		}
		// Replaces the default handler for every thread in the process that has no handler of its
		// own.
		Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
	}

	public WindowManager.LayoutParams getWindowManagerLayoutParams() {
		return layoutParams;
	}

	/**
	 * Expects info.result and data.forcedUpdating in the reply, and applies forced-update data
	 * only when result is 0.
	 */
	private class InitConfigListener implements Response.Listener {

		// 处理初始化配置接口的返回结果
		public void handleInitResponse(JSONObject response) {
			KFLog.d("framework_InitConfigResponse" + response.toString());
			if (response != null) {
				try {
					// getJSONObject throws when a key is missing. A missing info, data or
					// forcedUpdating therefore lands in the catch below.
					JSONObject info = response.getJSONObject("info");
					if (info != null) {
						if (info.getInt("result") == 0) {
							JSONObject data = response.getJSONObject("data");
							if(data != null) {
								//执行获取强制更新的接口结果的方法
								applyForcedUpdating(data.getJSONObject("forcedUpdating"));
							}
						}
					}
				} catch (Exception e) {
					// Any JSON or number-format failure marks the update as not forced.
					editorShared.putBoolean(KEY_APP_FORCED_UPDATING, false);
					editorShared.apply();
					e.printStackTrace();
				}
			}
		}

		/**
		 * 根据服务器返回的强制更新信息保存更新状态、版本号和地址
		 */
		private void applyForcedUpdating(JSONObject forcedUpdating) throws Exception {
			if (forcedUpdating != null) {

				// Example with versionCode 10: status 0 stores only false. Status 1 with version
				// "12" stores 12, true and openUrl. Version "10" stores 10, false and an empty
				// URL.
				if (forcedUpdating.getInt("status") == 0) {
					editorShared.putBoolean(KEY_APP_FORCED_UPDATING, false);

				}else {
					int update_versionCode = Integer.parseInt(forcedUpdating.getString("version"));
					editorShared.putInt(KEY_APP_FORCED_UPDATING_CODE, update_versionCode);

					if ( update_versionCode > versionCode) {
						String openUrl = forcedUpdating.getString("openUrl");
						editorShared.putBoolean(KEY_APP_FORCED_UPDATING, true);
						editorShared.putString(KEY_APP_FORCED_UPDATING_URL, openUrl);
					}else {
						editorShared.putBoolean(KEY_APP_FORCED_UPDATING, false);
						editorShared.putString(KEY_APP_FORCED_UPDATING_URL, "");
					}
				}
				// A single apply commits every put made in either branch.
				editorShared.apply();
			}
		}

		@Override
		public void onResponse(Object response) {
			// The cast assumes the request yields a JSONObject; anything else throws
			// ClassCastException.
			handleInitResponse((JSONObject) response);
		}
	}

	// 请求失败时不做处理
	private class NoopCallback implements com.android.volleyplus.errorhandling.ErrorCallback {
		@Override
		public void onResult(boolean withNetwork, int resCode, VolleyError error) {
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so the proxy receives the base context first.
		listener = initProxyApplication();
		if (listener != null) {
			listener.attachBaseContext(base);
		}
	}

	/**
	 * Null until onCreate has run getAppOwnInfo, and the same holds for getEditorShared.
	 */
	public SharedPreferences getPreferences() {
		return preferences;
	}

	public SharedPreferences.Editor getEditorShared() {
		return editorShared;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Reads the isCoreDebug manifest meta-data flag. It defaults to false when there is no
	 * meta-data or no such key.
	 */
	public boolean isCoreDebug() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Bundle metaData = appInfo.metaData;
		Boolean isCoreDebug = false;

		if (metaData == null) {
			return isCoreDebug;
		}

		if(metaData.containsKey("isCoreDebug")) {
			isCoreDebug = metaData.getBoolean("isCoreDebug");
		}
		KFLog.d("framework_isCoreDebug:" + isCoreDebug);
		return isCoreDebug;
	}

	/**
	 * Same lookup for isStatisticDebug, but it defaults to true when the flag is absent.
	 */
	public boolean isStatisticDebug() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Bundle metaData = appInfo.metaData;
		Boolean isStatisticDebug = true;

		if (metaData == null) {
			return isStatisticDebug;
		}

		if(metaData.containsKey("isStatisticDebug")) {

			isStatisticDebug = metaData.getBoolean("isStatisticDebug");
		}

		KFLog.d("framework_isStatisticDebug:" + isStatisticDebug);
		return isStatisticDebug;
	}
}
