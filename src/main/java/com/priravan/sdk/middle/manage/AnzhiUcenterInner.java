/*
 * Connects the host game to a user-center plugin that PluginManager loads separately. Every plugin
 * feature is reached through invoke, which looks up a method by name on the plugin's loader class
 * and calls it on the plugin instance. initInner checks the host manifest and the credentials. It
 * then uses a single-thread executor to load the plugin, pass in the app key, secret and versions,
 * and start background validity, update and exception-upload work. Login, logout and floating-ball
 * requests are queued on that executor as reused Runnable fields, and a request is skipped while
 * an identical one is already waiting. Deferred dialog tasks go onto a stack that backgroundTask
 * fills and startNextDialog drains one task per call.
 */
package com.priravan.sdk.middle.manage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.priravan.plugin.framework.BySDKLibInvoke;
import com.priravan.plugin.loader.OnPluginLoadCallback;
import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.net.Connectivity;
import com.priravan.sdk.middle.protocol.CheckValidProtocol;
import com.priravan.sdk.middle.protocol.ExceptionProtocol;
import com.priravan.sdk.middle.protocol.MarketJsonProtocol;
import com.priravan.sdk.middle.protocol.SubmitPluginCheckStateProtocol;
import com.priravan.sdk.middle.update.PluginUpdate;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.MD5;
import com.priravan.sdk.middle.util.SysUtils;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * 账号管理中心
 */
public class AnzhiUcenterInner {
	/** 日志标签 */
	public static final String TAG = "Anzhi_sdk_lib";
	/** 账号用户中心插件包名 */
	public static final String PLUGIN_PKG_NAME = "com.priravan.usercenter.plugin";
	/** 暗知是否调试模式 */
	protected static boolean isDebugable = false;
	/**
	 * Hex MD5 digest that the first line of the external log-switch file must hash to before
	 * initPluginLog turns plugin logging on.
	 */
	private static final String STR_MD5 = "fbaa7aefbd0c45db405e29feab4adc1b";

	/**
	 * Set only by initPluginLog; loadPlugin ORs it with isDebugable when it passes the debug flag
	 * to the plugin.
	 */
	private boolean isLogOn = false;
	private GameCallBack mCallBack;
	private CPInfo mCpInfo;
	/**
	 * initInner, addPopInner and loginInner replace this; the queued runnables read it when they
	 * run, so they act on the activity stored last, not the one current when they were queued.
	 */
	private Activity mGameActivity, mPluginActivity;
	private AnzhiReceiver mReceiver;
	/** 对话框(栈) */
	private Stack<Runnable> mDialogs = new Stack<Runnable>();

	/**
	 * Set by init and initPluginManager; invoke uses it unchecked, and the resulting exception is
	 * caught, so plugin calls made before setup log an error and yield null.
	 */
	protected PluginManager mPluginMgr;
	private Context mApplicationContext;
	/**
	 * Reset to false by initInner and set to true only by checkPluginValid when the server rejects
	 * the local plugin's digest.
	 */
	private boolean isPluginInValid = false;

	/**
	 * The runnables below are single reused instances, so callers can test the executor queue with
	 * contains() and avoid queuing the same action twice.
	 */
	private Runnable mLogoutRunnable = new Runnable() {

		@Override
		public void run() {
			invoke("logout", null, null);
		}
	};

	private Runnable mShowTextLinkRunnable = new Runnable() {

		@Override
		public void run() {
			invoke("initTextLink", null, null);
		}
	};

	private Runnable mAddPopRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity && !mGameActivity.isFinishing()) {
				// The runnable passes itself as the Object argument, alongside the game activity.
				invoke("addPop", new Class[] { Activity.class, Object.class }, new Object[] { mGameActivity, this });
			}
		}
	};
	private Runnable mShowPopRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity && !mGameActivity.isFinishing()) {
				invoke("showPop", new Class[] { Activity.class, Object.class }, new Object[] { mGameActivity, this });
			}
		}
	};
	private Runnable mHidePopRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity && !mGameActivity.isFinishing()) {
				invoke("hidePop", new Class[] { Activity.class, Object.class }, new Object[] { mGameActivity, this });
			}
		}
	};
	private Runnable mRemovePopRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity && !mGameActivity.isFinishing()) {
				invoke("removePop", new Class[] { Activity.class, Object.class }, new Object[] { mGameActivity, this });
			}
		}
	};

	private Runnable mLoginRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity) {
				// Login is not invoked on the plugin directly; AgencyActivity is started with
				// EXTRA_SWITCH and the target LOGIN_ACTIVITY, and that activity acts on those
				// extras.
				Intent lintent = new Intent(mGameActivity, AgencyActivity.class);
				lintent.putExtra("EXTRA_SWITCH", true);
				lintent.putExtra("EXTRA_SWITCH_ACTIVITY", "LOGIN_ACTIVITY");
				mGameActivity.startActivity(lintent);
			}
		}
	};

	private Runnable mReloadPluginLoginRunnable = new Runnable() {

		@Override
		public void run() {
			if (null != mGameActivity) {
				Intent lintent = new Intent(mGameActivity, AgencyActivity.class);
				lintent.putExtra("EXTRA_SWITCH", true);
				// Same intent as the login runnable plus RELOAD_PLUGIN=true; only doloadPlugin
				// runs this one.
				lintent.putExtra("RELOAD_PLUGIN", true);
				lintent.putExtra("EXTRA_SWITCH_ACTIVITY", "LOGIN_ACTIVITY");
				mGameActivity.startActivity(lintent);
			}
		}
	};

	/** 单线程任务队列 */
	private ThreadPoolExecutor mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

	/**
	 * Applies the static debug flag to LogUtils before any plugin is loaded.
	 */
	protected AnzhiUcenterInner() {
		LogUtils.setTag(TAG);
		LogUtils.setDebugable(isDebugable);
	}

	/**
	 * Runs on its own thread, so the network-bound update checks never hold up mThreadPool. If the
	 * plugin's checkUpdate reports an update, the plugin update check is pushed onto mDialogs and
	 * runs later through startNextDialog; otherwise it runs at once.
	 */
	private void backgroundTask(final Context context) {
		new Thread() {
			public void run() {
				// A null result, which invoke returns on any failure, is treated the same as no
				// update.
				Boolean isUpdate = invoke("checkUpdate", new Class[] { Context.class, Boolean.class },
						new Object[] { context, true });
				if (null != isUpdate && isUpdate.booleanValue()) {
					// 设置游戏界面不需要退出
					invoke("setReqOtherActivity", new Class[] { boolean.class }, new Object[] { true });
					mDialogs.push(new Runnable() {
						public void run() {
							checkPluginUpdate();
						};
					});
				} else {
					// Example: result 3 on any network, or result 2 on mobile data, calls
					// setReqOtherActivity(true); result 2 on Wi-Fi, or 0 or 1, lets the plugin
					// decide on a pre-login notice.
					int checkUpdateResult = checkPluginUpdate();
					if (checkUpdateResult == 3
							|| (checkUpdateResult == 2 && Connectivity
									.getInstance(context).isMobileConnected())) {
						invoke("setReqOtherActivity", new Class[] { boolean.class }, new Object[] { true });
					} else {
						// 检查是否需要通告
						invoke("showNoticeBeforeLogin", new Class[] { Context.class },
								new Object[] { context });
					}
				}
			};
		}.start();

	}

	/**
	 * 检查插件远程更新
	 * 
	 * @return 检查结果, 检查失败时返回1
	 */
	private int checkPluginUpdate() {
		// Sends the local plugin's versionCode and file MD5 to PluginUpdate, using -1 and null
		// when the archive cannot be parsed, and returns its result code; a null result or any
		// exception maps to 1. Result 0 with a forced update shows a restart toast, finishes the
		// activity the plugin reports, and sends callback code 4.
		try {
			PackageInfo pkgInfo = mApplicationContext.getPackageManager().getPackageArchiveInfo(
					mPluginMgr.getPluginPath(PLUGIN_PKG_NAME), 0);
			int versionCode = -1;
			String md5 = null;
			if (pkgInfo != null) {
				versionCode = pkgInfo.versionCode;
				md5 = MD5.encodeToString(new File(mPluginMgr.getPluginPath(PLUGIN_PKG_NAME)));
				Log.i(TAG, "local plugin version code=" + versionCode + ", md5=" + md5);
			}

			PluginUpdate pluginCheck = new PluginUpdate(mApplicationContext,
					SysUtils.VERSIONCODE, PLUGIN_PKG_NAME,
					versionCode, md5);
			Integer result = pluginCheck.checkPluginUpdate();
			Log.i(TAG, "check plugin update : "+result);
			if (result == null)
				return 1;
			if (result == 0) {
				// 强制更新完成, 通知用户需要重启游戏
				if (pluginCheck.getUpdateInfo() != null && pluginCheck.getUpdateInfo().isForceUpdate()) {
					if (mGameActivity != null && !mGameActivity.isFinishing()) {
						mGameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mApplicationContext, "游戏用户中心更新完毕，请重新启动该游戏", Toast.LENGTH_LONG)
										.show();
							}
						});
					}
					try {
						// Both shown callers run this on a worker thread, so this 2-second pause
						// for the toast does not block the UI thread.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
					Activity gameActivity = invoke("getActivity", null, null);
					if (gameActivity != null) {
						// 1.关闭游戏
						gameActivity.finish();
						
					}
					// 2.回调通知
					JSONObject callbackJson = new JSONObject();
					callbackJson.put("killSelf", true);
					// Callback code 4 carries the JSON {"killSelf":true}; the game's GameCallBack
					// decides how to react to it.
					mCallBack.callBack(4, callbackJson.toString());
				}
			}
			return result;
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return 1;
	}

	/**
	 * On a new thread, asks the server whether the local plugin's MD5 is accepted, sending the
	 * current time as a string. Only an HTTP-OK reply with an explicit false marks the plugin
	 * invalid, reports state -2, records an exception and deletes the plugin file. Network errors
	 * or a null answer leave the flag unchanged.
	 */
	private void checkPluginValid() {
		new Thread() {

			@Override
			public void run() {
				try {
					PackageInfo pkgInfo = mApplicationContext.getPackageManager().getPackageArchiveInfo(
							mPluginMgr.getPluginPath(PLUGIN_PKG_NAME), 0);
					int versionCode = -1;
					String md5 = null;
					if (pkgInfo != null) {
						versionCode = pkgInfo.versionCode;
						md5 = MD5.encodeToString(new File(mPluginMgr.getPluginPath(PLUGIN_PKG_NAME)));
						Log.i(TAG, "local plugin version code=" + versionCode + ", md5=" + md5);
					}

					// 本地插件存在时才进行校验
					if (md5 != null) {
						CheckValidProtocol protocol = new CheckValidProtocol(mApplicationContext,
								SysUtils.VERSIONCODE, versionCode, md5,
								String.valueOf(System.currentTimeMillis()));
						int status = protocol.request();
						Boolean isValid = protocol.getData();
						if (status == MarketJsonProtocol.CODE_HTTP_OK && isValid != null && !isValid.booleanValue()) {
							isPluginInValid = true;
							Log.e(TAG, "Plugin md5 is invalid!!, MD5=" + md5);
							// 上报不合法md5
							new SubmitPluginCheckStateProtocol(mApplicationContext,
									SysUtils.VERSIONCODE, versionCode, md5,
									0, null, -2).request();

							// 提交异常信息
							AnzhiSDKExceptionHandler anzhiExceptionHandler = new AnzhiSDKExceptionHandler(
									mApplicationContext);
							anzhiExceptionHandler.handleException(new Exception("Plugin md5 is invalid!!! md5="
									+ md5 + "\n"), false);

							PluginManager.getInstance(mApplicationContext).delPluginFile(PLUGIN_PKG_NAME);
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "", e);

				}

			}

		}.start();
	}

	/**
	 * Only logs and never throws. An empty Application class name logs a warning and still goes on
	 * to check the handler, and AnzhiGameApplication returns early. Otherwise a null default
	 * handler, or one whose class name contains os.RuntimeInit, logs a warning, and any other
	 * handler has its class name logged.
	 */
	private void checkUncaughtException(Context ctx) {
		// check
		if (null == ctx || null == ctx.getApplicationInfo()) {
			return;
		}
		String appClassName = ctx.getApplicationInfo().className;
		if (null == appClassName || "".equals(appClassName)) {
			Log.w(TAG,
					"",
					new RuntimeException(
							"no application name, please set android:name=\"com.priravan.sdk.middle.manage.AnzhiGameApplication\""));
		} else if ("com.priravan.sdk.middle.manage.AnzhiGameApplication".equals(appClassName)) {
			return;
		}
		Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
		if (null == eh || eh.getClass().getName().contains("os.RuntimeInit")) {
			Log.w(TAG,
					"",
					new RuntimeException(
							"Application类中onCreate()方法中未调用  Thread.setDefaultUncaughtExceptionHandler(new AnzhiSDKExceptionHandler(this))"));
		} else {
			Log.i(TAG, "UncaughtExceptionHandler:" + eh.getClass().getName());
		}
	}

	/**
	 * 清除所有待显示的对话框
	 */
	@BySDKLibInvoke
	private void clearAllNextDialog() {
		// Marked BySDKLibInvoke; loadPlugin hands this object to the plugin through
		// setInvokeReceiver. Clearing drops deferred tasks such as a pending checkPluginUpdate
		// pushed by backgroundTask.
		if (null != mDialogs) {
			mDialogs.clear();
		}
	}

	@BySDKLibInvoke
	@Deprecated
	private void doloadPlugin() {
		// Runs on mThreadPool so it is serialized with other queued plugin calls. It sets the
		// reload flag, reloads, re-sends key, secret and activity to the reloaded instance, then
		// starts login with RELOAD_PLUGIN. mCpInfo must already be set by initInner.
		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				if (null != mPluginMgr) {
					mPluginMgr.setReloadPlugin(PLUGIN_PKG_NAME);
				}
				loadPlugin();//重新载入插件
				invoke("setAppKey", new Class[] { String.class }, new Object[] { mCpInfo.getAppKey() });
				invoke("setAppSecret", new Class[] { String.class }, new Object[] { mCpInfo.getSecret() });
				invoke("setGameActivity", new Class[] { Activity.class }, new Object[] { mGameActivity });
				mReloadPluginLoginRunnable.run();
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Resources getAPKResources(String apkFilePath, Context context) throws Exception {
		Class assetMagCls = Class.forName("android.content.res.AssetManager");
		Constructor assetMagCt = assetMagCls.getConstructor((Class[]) null);
		Object assetMag = assetMagCt.newInstance((Object[]) null);
		Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", new Class[] { String.class });
		assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkFilePath });
		Class resCls = Resources.class;
		Constructor resCt = resCls.getConstructor(new Class[] { assetMag.getClass(),
				context.getResources().getDisplayMetrics().getClass(), context.getResources().getConfiguration().getClass(), });
		return (Resources) resCt.newInstance(new Object[] { assetMag, context.getResources().getDisplayMetrics(),
				context.getResources().getConfiguration() });
	}

	private void initPluginLog() {

		// Needs mounted external storage and an existing usercenter/.l file, and compares the MD5
		// of the file's first line to STR_MD5. Once the file is read, LogUtils is set to isLogOn,
		// which stays false on a mismatch; read errors are swallowed.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/usercenter/.l");
			if (file.exists()) {
				FileInputStream fis;
				try {
					fis = new FileInputStream(file);
					BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
					String data = reader.readLine();
					if (STR_MD5.equals(MD5.encodeToString(data))) {
						isLogOn = true;
					}
					reader.close();
					LogUtils.setDebugable(isLogOn);
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * Queues the plugin's text link only for a live game activity and only when no copy is already
	 * waiting in the queue.
	 */
	private void initTextLink() {
		// 开启文字链接
		if (null != mGameActivity && !mGameActivity.isFinishing()
				&& !mThreadPool.getQueue().contains(mShowTextLinkRunnable)) {
			mThreadPool.execute(mShowTextLinkRunnable);

		}
	}

	/**
	 * Tries the package's launch intent first. A null launch intent makes setAction throw, and the
	 * null check then skips the fallback, so the method returns false. The MAIN/LAUNCHER query
	 * runs only when starting a non-null intent fails, and the first matching activity is then
	 * started.
	 */
	private boolean startActivityForBackupLauncher(String pkgName) {
		boolean isStart = false;
		try {
			PackageManager pm = mApplicationContext.getPackageManager();
			Intent startIntent = pm.getLaunchIntentForPackage(pkgName);
			try {
				startIntent.setAction(Intent.ACTION_MAIN);
				// NEW_TASK is required because the activity is started from the application
				// context rather than from an activity.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				mApplicationContext.startActivity(startIntent);
				isStart = true;
			} catch (Exception e) {
				LogUtils.e(e);
				if (startIntent != null) {
					Intent newintent = new Intent(Intent.ACTION_MAIN);
					newintent.addCategory(Intent.CATEGORY_LAUNCHER);
					newintent.setPackage(pkgName);

					List<ResolveInfo> launcher = pm.queryIntentActivities(newintent, 0);
					if (launcher.size() > 0) {
						ResolveInfo launcherRi = launcher.get(0);
						if (launcherRi != null) {
							newintent.setComponent(new ComponentName(launcherRi.activityInfo.packageName,
									launcherRi.activityInfo.name));
							newintent.setAction(Intent.ACTION_MAIN);
							newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							newintent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							mApplicationContext.startActivity(newintent);
							isStart = true;
						}
					}

				}
			}
			Log.i(TAG, "startActivityForBackupLauncher " + pkgName + " ok=" + isStart);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return isStart;
	}

	@BySDKLibInvoke
	private void startNextDialog() {
		// 取出入口对话框并执行
		if (!mDialogs.isEmpty()) {
			// Tasks run newest first because this is a stack, and each call consumes only one
			// task, on a fresh thread. An empty stack does nothing, and a pop failure is ignored.
			try {
				// 从栈中取出并移除最上面一个Runnable执行
				final Runnable next = mDialogs.pop();
				if (next != null) {
					new Thread() {
						public void run() {
							next.run();
						};
					}.start();
				}
			} catch (Exception e) {
			}
		}
	}

	private void startPushService() {
		// Called only after a successful plugin load, in both init and initInner.
		Intent intent = new Intent(mApplicationContext, PushService.class);
		intent.putExtra("EXTRA_RESET", true);
		mApplicationContext.startService(intent);
	}

	/**
	 * Works only when the process-wide default handler is an AnzhiSDKExceptionHandler. Logs of up
	 * to 4096 chars are sent on any connection and longer ones only on Wi-Fi; the stored file is
	 * deleted only on HTTP OK. Example: a 5000-char log on mobile data leaves result 0, so the
	 * file is kept.
	 */
	private void submitException() {
		new Thread() {
			@Override
			public void run() {
				Thread.UncaughtExceptionHandler currHandler = Thread.getDefaultUncaughtExceptionHandler();
				if (currHandler instanceof AnzhiSDKExceptionHandler) {
					AnzhiSDKExceptionHandler exceptionHandler = (AnzhiSDKExceptionHandler) currHandler;
					String exceptionContext = exceptionHandler.getExceptionLog();
					int result = 0;
					if (!StringUtils.isEmpty(exceptionContext)) {
						if (exceptionContext.length() <= 4096) {
							// 异常日志内容小于4KB，直接提交
							result = new ExceptionProtocol(mApplicationContext, exceptionContext).request();
						} else {// 当前异常堆栈日志大于4KB,wifi状态强制提交
							if (Connectivity.getInstance(mApplicationContext).isWifiConnected()) {
								result = new ExceptionProtocol(mApplicationContext, exceptionContext).request();
							}
						}
						if (result == MarketJsonProtocol.CODE_HTTP_OK) {
							exceptionHandler.deleteExceptionFile();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Stores the activity even when the plugin is not loaded, but queues addPop and the text link
	 * only when the plugin is loaded and no addPop is already waiting.
	 */
	protected void addPopInner(Activity activity) {
		// 保存当前Activity
		if (null == activity || activity.isFinishing()) {
			return;
		}

		mGameActivity = activity;
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("setGameActivity", new Class[] { Activity.class }, new Object[] { mGameActivity });
		}
		if (!mThreadPool.getQueue().contains(mAddPopRunnable) && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			mThreadPool.execute(mAddPopRunnable);
			initTextLink();
		}

	}

	/**
	 * Forwards the notification id to the plugin's onCancelNotiId; when the plugin is not loaded
	 * the call is dropped silently.
	 */
	protected void cancelNotiId(int notiId) {
		if (mPluginMgr != null && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("onCancelNotiId", new Class[] { int.class }, new Object[] { notiId });
		}
	}

	/**
	 * Forwards to the plugin's outGame, and only when the plugin is loaded.
	 */
	protected void exitGameInner(Activity activity) {
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("outGame", new Class[] { Activity.class }, new Object[] { activity });
		}
	}

	protected GameCallBack getCallBackInner() {
		return this.mCallBack;
	}

	protected CPInfo getCpInfoInner() {
		return mCpInfo;
	}

	/**
	 * Looks up the name on base's declared methods of any visibility, then its public inherited
	 * ones, then recurses into the superclass. A null base or no match up to the root yields null.
	 * Example: a private method declared in the loader's parent fails both lookups on the loader,
	 * then getDeclaredMethod finds it one level up.
	 */
	protected Method getMethod(Class<?> base, String methodName, Class<?>[] parameterTypes) {
		Method ret;
		try {
			ret = base == null ? null : base.getDeclaredMethod(methodName, parameterTypes);
		} catch (Exception e) {
			try {
				ret = base.getMethod(methodName, parameterTypes);
			} catch (Exception e1) {
				ret = base.getSuperclass() == null ? null : getMethod(base.getSuperclass(), methodName, parameterTypes);
			}
		}
		return ret;
	}

	protected Activity getPluginActivity() {
		return mPluginActivity;
	}

	/**
	 * A lighter start than initInner: no manifest or credential checks, and no key or secret is
	 * passed in. Context and manager are set synchronously so later calls see them; the queued
	 * task loads the plugin only if it is not loaded yet.
	 */
	protected void init(final Context context, final Handler sdkHandler) {
		mApplicationContext = context.getApplicationContext();
		mPluginMgr = PluginManager.getInstance(mApplicationContext);
		mThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				// 读取日志文件
				initPluginLog();
				if (!mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
					if (loadPlugin()) {
						invoke("pluginInit", null, null);
						// 载入插件包后启动推送服务
						startPushService();
					}
				}
			}
		});
	
	}

	/**
	 * The synchronous part throws Err1 to Err6 for an empty key or secret, AgencyActivity missing
	 * or not singleTask, no meta-data, or a version mismatch. The activity, receiver, mCpInfo and
	 * mCallBack are stored before these checks, so they stay set even when it throws.
	 */
	protected void initInner(final Activity activity, final CPInfo cpInfo, final GameCallBack callBack,
			final Runnable connectivityRunnable) {
		isPluginInValid = false;
		// 持有Activity, 注册广播
		mGameActivity = activity;
		registerReceiver(activity.getApplicationContext());
		this.mCpInfo = cpInfo;
		this.mCallBack = callBack;
		mApplicationContext = activity.getApplicationContext();

		// Runs before loadPlugin is queued, so an already-loaded plugin gets doLasttimeTask and
		// the reload flag is set first.
		initPluginManager(mApplicationContext);

		if (TextUtils.isEmpty(cpInfo.getAppKey())) {
			throw new NullPointerException("Err1:APP_KEY is empty!");
		}
		if (TextUtils.isEmpty(cpInfo.getSecret())) {
			throw new NullPointerException("Err2:APP_SECRET is empty!");
		}

		ActivityInfo agencyActivityInfo = null;
		try {
			ComponentName cmp = new ComponentName(mApplicationContext.getPackageName(), "com.priravan.sdk.middle.manage.AgencyActivity");
			PackageManager localPM = mApplicationContext.getPackageManager();
			agencyActivityInfo = localPM.getActivityInfo(cmp, PackageManager.GET_META_DATA);
		} catch (Exception e) {
			Log.e(TAG, "", e);
			throw new NullPointerException("Err3:not found AgencyActivity from AndroidManifest.xml");
		}
		if (agencyActivityInfo.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
			throw new RuntimeException("Err4:AgencyActivity launchmode is not SINGLE_TASK!!");
		}

		if (agencyActivityInfo.applicationInfo.metaData == null) {
			throw new NullPointerException("Err5:AndroidManifest.xml no found meta-data");
		}
		Object object = agencyActivityInfo.applicationInfo.metaData.get("ANZHIUSERCENTE_VERSIONS");
		Log.i(TAG, "Game use sdk jar ver: " + object);
		// String.valueOf turns a missing key into "null", which fails the comparison.
		if (!SysUtils.VERSION.equals(String.valueOf(object))) {
			throw new RuntimeException(
					"Err6:<meta_data> ver not match!!please set <meta_data android:name=\"ANZHIUSERCENTE_VERSIONS\"> value is:4.0.3");
		}

		// check 可能的未捕获异常
		checkUncaughtException(mApplicationContext);

		// Everything below depends on loadPlugin succeeding; if it fails, no callback 3 is sent
		// and connectivityRunnable never runs. Err7 is thrown on the executor thread, so it does
		// not reach initInner's caller.
		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				// 读取日志文件
				initPluginLog();
				if (loadPlugin()) {
					PackageInfo pkgInfo = null;
					try {
						pkgInfo = mApplicationContext.getPackageManager().getPackageArchiveInfo(
								mPluginMgr.getPluginPath(PLUGIN_PKG_NAME), PackageManager.GET_META_DATA);
					} catch (Exception e) {
						Log.e(TAG, "", e);
						// 删除插件信息
						mPluginMgr.delPluginFile(PLUGIN_PKG_NAME);
						return;
					}
					// Bundle.getInt returns 0 for a missing support_ver, so such a plugin passes
					// only if SUPPORT_VER is 0.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && pkgInfo != null && pkgInfo.applicationInfo != null) {
						Log.i(TAG, "current plugin ver: " + pkgInfo.versionCode);
						Bundle metaData = pkgInfo.applicationInfo.metaData;
						if (metaData != null) {
							int supportVer = metaData.getInt("support_ver");
							Log.i(TAG, "current plugin support_ver: " + supportVer);
							if (supportVer != SysUtils.SUPPORT_VER) {
								// 已存在的jar包非预期，删除插件信息
								Log.w(TAG, "当前游戏所用JAR包兼容版本号与插件不统一!! delOk= " + mPluginMgr.delPluginFile(PLUGIN_PKG_NAME));
								throw new RuntimeException("Err7:current sdk ver is error!!");
							}
						}
					}

					// Key, secret and versions must reach the plugin before pluginInit runs.
					invoke("setAppKey", new Class[] { String.class }, new Object[] { mCpInfo.getAppKey() });
					invoke("setAppSecret", new Class[] { String.class }, new Object[] { mCpInfo.getSecret() });
					invoke("setJarVersionCode", new Class[] { int.class }, new Object[] { SysUtils.VERSIONCODE });
					invoke("setJarVersionName", new Class[] { String.class }, new Object[] { SysUtils.VERSION });
					invoke("pluginInit", null, null);
					if (!isDebugable) {
						//在debug模式下不验证
						checkPluginValid();
					}
					// 载入插件包后启动推送服务
					startPushService();
					// 提交异常信息
					submitException();
					// 后台处理任务
					backgroundTask(activity.getApplicationContext());

					// Callback code 3 tells the game that loading and setup finished;
					// connectivityRunnable runs right after it on the same executor thread.
					callBack.callBack(3, null);

					connectivityRunnable.run();
				}

			}
		});
	}

	/**
	 * When a manager already exists, the current plugin first runs doLasttimeTask; then the
	 * manager is fetched again and setReloadPlugin is called for the plugin package.
	 */
	protected void initPluginManager(Context context) {
		if (null != mPluginMgr) {
			invoke("doLasttimeTask", new Class[] { Context.class }, new Object[] { context });
		}

		mPluginMgr = PluginManager.getInstance(context);
		mPluginMgr.setReloadPlugin(PLUGIN_PKG_NAME);
	}

	/**
	 * @param methodName
	 * @param parameterTypes
	 * @param args
	 * @return Object
	 */
	@SuppressWarnings("unchecked")
	public <T> T invoke(String methodName, Class<?>[] parameterTypes, Object[] args) {
		// Resolves the method with getMethod, forces accessibility so private plugin methods can
		// be called, and calls it on the plugin instance. It returns null on no match, on any
		// exception (including no plugin loaded) and for void methods. Parameter types must match
		// exactly: boolean.class does not match Boolean.class. The unchecked cast fails only at
		// the caller's assignment.
		try {
			Method method = getMethod(mPluginMgr.getPluginLoaderClass(PLUGIN_PKG_NAME), methodName, parameterTypes);
			if (method != null) {
				method.setAccessible(true);
				Object object = mPluginMgr.getPluginInstance(PLUGIN_PKG_NAME);
				return (T) method.invoke(object, args);
			} else {
				Log.e(TAG, "***************** invoke plugin error ******************");
				Log.e(TAG, "invoke plugin method: " + methodName + " is not found!");
				Log.e(TAG, "********************************************************");
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return null;
	}

	/**
	 * 返回插件包是否非法
	 * 
	 * @return
	 */
	protected boolean isPluginInValid() {
		return isPluginInValid;
	}

	/**
	 * The load callback reports non-debug mode, fixes the local file name, and accepts any support
	 * version; initInner does its own support_ver check afterwards. On failure the method returns
	 * false before any setup calls.
	 */
	protected boolean loadPlugin() {
		// 本地插件文件名固定为 azuc_usercenter
		if (!mPluginMgr.loadPlugin(PLUGIN_PKG_NAME, new OnPluginLoadCallback() {

			@Override
			public boolean isDebugMode() {
				return false;
			}

			@Override
			public String getLocalPluginFileName() {
				return "azuc_usercenter";
			}

			@Override
			public boolean checkLocalPluginSupportVer(PackageInfo info) {
				return true;
			}
		}, null)) {
			return false;
		}

		// Gives the plugin a back-reference to this object, which it can use to call back into
		// methods here.
		invoke("setInvokeReceiver", new Class[] { Object.class }, new Object[] { this });

		// True when either static debug mode or the log-file switch is on; both init paths run
		// initPluginLog before loadPlugin.
		invoke("setDebugable", new Class[] { boolean.class }, new Object[] { isDebugable || isLogOn });

		invoke("initNotification", null, null);

		return true;
	}

	/**
	 * A null activity is ignored. Without a loaded plugin the activity is still stored, but login
	 * is not queued.
	 */
	protected void loginInner(Activity activity) {
		if (null != activity) {
			mGameActivity = activity;
			if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
				invoke("setGameActivity", new Class[] { Activity.class }, new Object[] { mGameActivity });
			}
			if (!mThreadPool.getQueue().contains(mLoginRunnable) && null != mPluginMgr
					&& mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
				mThreadPool.execute(mLoginRunnable);
			}
		}
	}

	/**
	 * Queued even without a loaded plugin; invoke then only logs that the method was not found.
	 */
	protected void logoutInner() {
		if (!mThreadPool.getQueue().contains(mLogoutRunnable)) {
			mThreadPool.execute(mLogoutRunnable);
		}
	}

	protected void onPackageAdded(final Context context, final String pkgName, final boolean replacing) {
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("onPackageAdded", new Class[] { Context.class, String.class, boolean.class }, new Object[] { context,
					pkgName, replacing, });
		}
	}

	protected void onPackageRemove(final Context context, final String pkgName,
			final boolean replacing) {
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("onPackageRemove", new Class[] { Context.class, String.class, boolean.class }, new Object[] {
					context, pkgName, replacing, });
		}
	}

	protected void pauseAllDownload(Context context) {
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("pauseAllDownload", new Class[] { Context.class }, new Object[] { context });
		}
	}

	/**
	 * 支付, 启动AgencyActivity的支付界面
	 * 
	 * @param argsJson
	 *            支付数据
	 * @param orderId
	 *            支付标识
	 */
	protected void payInner(String argsJson, String orderId) {
		// Uses the application context, which needs NEW_TASK; mApplicationContext must already be
		// set by init or initInner.
		Intent payIntent = new Intent(mApplicationContext, AgencyActivity.class);
		payIntent.putExtra("EXTRA_SWITCH", true);
		payIntent.putExtra("EXTRA_SWITCH_ACTIVITY", "PAY_ACTIVITY");
		payIntent.putExtra("PAY_DATA", argsJson);
		payIntent.putExtra("PAY_KEY", orderId);
		payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mApplicationContext.startActivity(payIntent);
	}

	/**
	 * Registers one receiver only once, for package changes and connectivity changes. mReceiver is
	 * assigned before registering, so a failed registration is logged and never retried.
	 */
	protected void registerReceiver(Context context) {
		if (null == mReceiver) {
			try {
				mReceiver = new AnzhiReceiver();
				IntentFilter pkgChangeFilter = new IntentFilter();
				pkgChangeFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
				pkgChangeFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				// Package add and remove broadcasts carry package: URIs, so the filter needs this
				// scheme to match them.
				pkgChangeFilter.addDataScheme("package");
				context.registerReceiver(mReceiver, pkgChangeFilter);

				// 网络状态变化广播
				IntentFilter netChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(mReceiver, netChangeFilter);
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
	}

	/**
	 * Unlike addPopInner, this does not store the activity; the queued task acts on the activity
	 * stored earlier.
	 */
	protected void removePopInner(Activity activity) {
		if (null == activity || activity.isFinishing()) {
			return;
		}
		if (!mThreadPool.getQueue().contains(mRemovePopRunnable)) {
			mThreadPool.execute(mRemovePopRunnable);
		}

	}

	protected void resumeAllDownload(Context context) {
		if (null != mPluginMgr && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("resumeAllDownload", new Class[] { Context.class }, new Object[] { context });
		}
	}

	protected void setCpInfoInner(CPInfo cpInfo) {
		this.mCpInfo = cpInfo;
	}

	protected void setPluginActivity(Activity activity) {
		mPluginActivity = activity;
	}

	protected void setPopVisibleInner(Activity activity, boolean isVisible) {
		// 设置是否显示悬浮球
		if (null == activity || activity.isFinishing()) {
			return;
		}

		// Show and hide use separate runnables, so one of each can be waiting at the same time,
		// and they run in the order they were queued.
		if (isVisible) {
			if (!mThreadPool.getQueue().contains(mShowPopRunnable)) {
				mThreadPool.execute(mShowPopRunnable);
			}
		} else {
			if (!mThreadPool.getQueue().contains(mHidePopRunnable)) {
				mThreadPool.execute(mHidePopRunnable);
			}
		}
	}

	/**
	 * Queued on mThreadPool, so it runs after any plugin load already queued by init or initInner.
	 */
	protected void startPush(final Handler handler) {
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				invoke("startPush", new Class[] { Object.class, Handler.class }, new Object[] { AnzhiUcenterInner.this,
						handler });
			}
		});
	}

	/**
	 * Public, unlike most entry points here; the game info JSON is dropped when the plugin is not
	 * loaded.
	 */
	public void subGameInfoInner(String infoJson) {
		if (mPluginMgr != null && mPluginMgr.isContainer(PLUGIN_PKG_NAME)) {
			invoke("subGameInfo", new Class[] { String.class }, new Object[] { infoJson });
		}
	}

}
