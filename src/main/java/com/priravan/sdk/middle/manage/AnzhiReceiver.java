/*
 * Handles package installs and removals, connectivity changes and a notification-delete action,
 * each on a new thread, and hands each event to AnzhiSDK. Connectivity state is kept in static
 * fields so that a broadcast with no real change is ignored. A new connection resumes downloads
 * only on Wi-Fi, pauses them on any other type, and starts PushService.
 */
package com.priravan.sdk.middle.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.sdk.middle.util.LogUtils;

public class AnzhiReceiver extends BroadcastReceiver {

	/**
	 * Type of the last recorded connection. It is -2 before any connection has been seen.
	 */
	public static int sConnectingType = -2;
	/**
	 * Null until the first connectivity broadcast. It is static so that the state carries over
	 * between receiver instances.
	 */
	private static Boolean sConnected = null;
	private String sPrePackageAddAction = "";
	private String sPrePackageRemoveAction = "";

	/**
	 * Returns the text after "package:". For example, "package:com.example.app" gives
	 * "com.example.app". A null or empty uri, or a "package:" with nothing after it, comes back
	 * unchanged, and a uri without "package:" gives null.
	 */
	private String getPackageName(String uri) throws Exception {
		String pkgname = uri;
		if (!TextUtils.isEmpty(uri)) {
			String tmp = "package:";
			int index0 = tmp.length();
			int index1 = uri.indexOf(tmp);
			int index2 = index1 + index0;
			if (index1 != -1) {
				if ((index2 >= index0) && (index2 < uri.length())) {
					pkgname = uri.substring(index2);
				}
			} else {
				pkgname = null;
			}
		}
		return pkgname;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The work runs on a new thread, so onReceive returns at once. Any exception is logged and
		// dropped.
		new Thread() {
			public void run() {
				try {
					String action = intent.getAction();
					Log.i("Anzhi_sdk_lib", "Receive action: " + action);
					if (Intent.ACTION_PACKAGE_ADDED.equals(action)) { // install
						String pkgname = getPackageName(intent.getDataString());
						boolean replacing = intent.getBooleanExtra(
								Intent.EXTRA_REPLACING, false); // 是否替换，覆盖
						// A replacement is handled as an addition in the REMOVED branch below, so
						// an ADDED broadcast marked as replacing is skipped here to avoid
						// reporting the same package twice.
						if (!replacing) {
							AnzhiSDK.getInstance().onPackageAdded(context,
									pkgname, replacing);
						}
					} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) { // uninstall
						String pkgname = getPackageName(intent.getDataString());
						boolean replacing = intent.getBooleanExtra(
								Intent.EXTRA_REPLACING, false); // 是否替换，覆盖
						AnzhiSDK.getInstance().onPackageRemove(context, pkgname,
								replacing);
						if (replacing) {
							AnzhiSDK.getInstance().onPackageAdded(context,
									pkgname, replacing);
						}
					} else if (ConnectivityManager.CONNECTIVITY_ACTION
							.equals(action)) {
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo ni = cm.getActiveNetworkInfo();
						boolean connected = ni != null && ni.isConnected();
						int netType = -1;
						if (ni != null) {
							netType = ni.getType();
						}
						Log.w("Anzhi_sdk_lib", "Current network changed netType=" + netType);
						// Moving from Wi-Fi to mobile data skips both no-change branches because
						// the type differs. The final branch then records the mobile type, pauses
						// downloads and starts PushService again.
						if ((sConnected != null && !sConnected)
								&& !connected) {
							// 仍未连接，状态未变化
						} else if ((sConnected != null && sConnected)
								&& sConnectingType == netType
								&& connected) {
							// 连接类型未变化
						} else if (!connected) {
							sConnected = false;
							AnzhiSDK.getInstance().pauseAllDownload(context);
						} else {
							sConnected = true;
							sConnectingType = netType;
							if (netType == ConnectivityManager.TYPE_WIFI) {
								AnzhiSDK.getInstance().resumeAllDownload(context);
							} else {
								AnzhiSDK.getInstance().pauseAllDownload(context);
							}
							Intent intent = new Intent(context, PushService.class);
							context.startService(intent);
						}
					} else if ("com.usercenter.sdk.action.DELETE_SINGLE_INTENT_CLICK".equals(action)) {
						LogUtils.e("com.usercenter.sdk.action.DELETE_SINGLE_INTENT_CLICK");
						// A missing extra gives -1, which is still passed to cancelNotiId.
						int id = intent.getIntExtra("notification_id",-1);
						// 取消通知
						AnzhiSDK.getInstance().cancelNotiId(id);
					}
				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		}.start();
	}
}
