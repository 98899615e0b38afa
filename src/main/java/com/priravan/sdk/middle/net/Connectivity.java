/*
 * Reports whether the active network is mobile or Wi-Fi, through one shared instance holding the
 * ConnectivityManager of the application context.
 */
package com.priravan.sdk.middle.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is connected through now.
 */
public class Connectivity {
	private static Connectivity sInstance;
	private final ConnectivityManager mManager;

	private Connectivity(Context context) {
		// The application context is taken so the long-lived instance holds no activity passed in.
		mManager = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	public static synchronized Connectivity getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Connectivity(context);
		}
		return sInstance;
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	private boolean isConnected(int type) {
		NetworkInfo info = mManager.getActiveNetworkInfo();
		// False with no active network, an unconnected one, or one of the other type; connected
		// Wi-Fi makes isMobileConnected false.
		return info != null && info.isConnected() && info.getType() == type;
	}
}
