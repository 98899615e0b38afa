/*
 * Keeps a started service whose foreground state other code switches through static helpers, plus
 * a hook that starts a download through AnzhiSDK. onCreate publishes the live instance and
 * onDestroy clears it, and the helpers do nothing while no instance exists. Commands arrive as
 * Intent extras in onStart, which picks one of three options. Foreground calls go through
 * reflection and choose startForeground or setForeground by API level. A shared static flag stops
 * a second start from running until a stop resets it.
 */
package com.priravan.sdk.middle.manage;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.priravan.sdk.middle.util.LogUtils;

import java.lang.reflect.Method;

public class DaemonService extends Service {
	/**
	 * These are the Intent extra keys read by onStart: the option string, the notification id (-1
	 * when absent) and a Notification parcelable.
	 */
	public static final String EXTRA_OPT = "EXTRA_OPT";
	public static final String EXTRA_NOTI_ID = "EXTRA_NOTI_ID";
	public static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";

	/**
	 * This extra holds the app id for the DOWNLOAD option. When it is absent the value is 0, and
	 * onStart then skips the download call.
	 */
	public static final String EXTRA_DOWNLOAD_APP_ID = "EXTRA_DOWNLOAD_APP_ID";
	
	/**
	 * Options are compared with equals against EXTRA_OPT, so a missing or unknown option makes
	 * onStart do nothing.
	 */
	public static final String OPTION_DOWNLOAD = "DOWNLOAD";
	public static final String OPTION_START_FOREGROUND = "START_FOREGROUND";
	public static final String OPTION_STOP_FOREGROUND = "STOP_FOREGROUND";

	private static DaemonService sInstance;

	/**
	 * Starts true. startForegroundCompat clears it only when its reflective call succeeds;
	 * stopForegroundCompat sets it even when its call threw.
	 */
	private static boolean sNotForeground = true;  // false: 已经被invoke { setForeground(true),
											// or startForeground() } true: 处于其他状态

	public static synchronized DaemonService getInstance() {
		return sInstance;
	}

	private static synchronized void setInstance(DaemonService service) {
		sInstance = service;
	}

	/**
	 * Does nothing without a live service, or while sNotForeground is false until stopForegroundCompat
	 * resets it.
	 */
	public static void startForegroundCompat(int id, Notification notification) {
		if (sInstance == null) {
			return;
		}

		if (!sNotForeground) {
			return;
		}

		// On older releases the setForeground path takes no notification, so id and notification
		// go unused there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			try {
				final Method method = Service.class.getMethod(
						"startForeground", new Class[] { Integer.TYPE,
								Notification.class });
				// If the lookup or the invoke throws, the catch below leaves sNotForeground true,
				// so a later call can try again.
				method.invoke(sInstance,
						new Object[] { Integer.valueOf(id), notification });
				sNotForeground = false;
			} catch (Exception e) {
				LogUtils.e(e);
			}
		} else {
			try {
				final Method method = Service.class.getMethod(
						"setForeground", new Class[] { Boolean.TYPE });
				method.invoke(sInstance, new Object[] { Boolean.valueOf(true) });
				sNotForeground = false;
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
	}

	public static void stopForegroundCompat() {
		if (sInstance == null) {
			return;
		}

		// Uses the same API 5 split as startForegroundCompat. Failures are ignored and sNotForeground
		// still returns to true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			try {
				Method method = Service.class.getMethod(
						"stopForeground",
						new Class[] { Boolean.TYPE });
				method.invoke(sInstance, new Object[] { Boolean.valueOf(true) });
			} catch (Exception e) {
			}
			sNotForeground = true;
		} else {
			try {
				Method method = Service.class.getMethod(
						"setForeground",
						new Class[] { Boolean.TYPE });
				method.invoke(sInstance,
						new Object[] { Boolean.valueOf(false) });
			} catch (Exception e) {
			}
			sNotForeground = true;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service can only be reached through startService
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		setInstance(this);
		
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The stop must run before setInstance(null), because stopForegroundCompat returns early
		// once the instance is null.
		stopForegroundCompat();

		setInstance(null);
		
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			String opt = intent.getStringExtra(EXTRA_OPT);
			if (OPTION_DOWNLOAD.equals(opt)) {
				Log.d("Anzhi_sdk_lib", "DaemonService option = " + opt);
				long aid = intent.getLongExtra(EXTRA_DOWNLOAD_APP_ID, 0);
				Log.d("Anzhi_sdk_lib", "DaemonService download aid " + aid);
				if (aid != 0) {
					AnzhiSDK.getInstance().invoke("startAnzhiService",
							new Class[] { Context.class, Long.TYPE },
							new Object[] { getApplicationContext(), aid });
				}
			} else if (OPTION_STOP_FOREGROUND.equals(opt)) {
				Log.d("Anzhi_sdk_lib", "DaemonService option = " + opt);
				
				stopForegroundCompat();
			} else if (OPTION_START_FOREGROUND.equals(opt)) {
				// This check repeats the one in startForegroundCompat and also keeps the log line
				// from being written when the service is already in the foreground.
				if (sNotForeground) {
					Log.d("Anzhi_sdk_lib", "DaemonService option = " + opt);
					
					int notiId = intent.getIntExtra(EXTRA_NOTI_ID, -1);
					Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
					startForegroundCompat(notiId, notification);
				}
			}
		}
	}
}
