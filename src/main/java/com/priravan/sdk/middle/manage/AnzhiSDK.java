package com.priravan.sdk.middle.manage;

import android.app.Activity;

import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * The one user-centre manager of the process: what the game's API calls, on top of the inner
 * methods that the services, receiver and AgencyActivity use.
 */
public class AnzhiSDK extends AnzhiUcenterInner {
	private static AnzhiSDK sInstance;

	private AnzhiSDK() {
	}

	public static synchronized AnzhiSDK getInstance() {
		if (sInstance == null) {
			sInstance = new AnzhiSDK();
		}
		return sInstance;
	}

	public void init(Activity activity, CPInfo cpInfo, GameCallBack callBack) {
		initInner(activity, cpInfo, callBack, new Runnable() {
			@Override
			public void run() {
				// nothing more to do once the plugin runs
			}
		});
	}

	public void login(Activity activity) {
		loginInner(activity);
	}

	public void pay(String argsJson, String orderId) {
		payInner(argsJson, orderId);
	}
}
