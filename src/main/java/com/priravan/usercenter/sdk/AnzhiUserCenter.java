package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.priravan.sdk.middle.manage.AnzhiSDK;
import com.priravan.sdk.middle.manage.AnzhiUcenterInner;
import com.priravan.sdk.middle.manage.GameCallBack;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.AzOutGameInter;
import com.priravan.usercenter.sdk.inter.InitSDKCallback;
import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

/**
 * The game's entry to the user centre.
 */
public class AnzhiUserCenter implements GameCallBack {
	/** callBack type of a finished init (see AnzhiUcenterInner.initInner) */
	private static final int TYPE_INIT = 3;
	private static AnzhiUserCenter sInstance;

	private CPInfo mCpInfo;
	private InitSDKCallback mInitCallback;
	private AnzhiCallback mCallback;

	public static synchronized AnzhiUserCenter getInstance() {
		if (sInstance == null) {
			sInstance = new AnzhiUserCenter();
		}
		return sInstance;
	}

	public static void showLog(String msg) {
		Log.i(AnzhiUcenterInner.TAG, msg);
	}

	/**
	 * Loads the user-centre plugin with the game's keys; initCallback is told when it is ready.
	 * outGameInter is not kept: nothing here asks the player about leaving the game.
	 */
	public void azinitSDK(Activity activity, CPInfo cpInfo, InitSDKCallback initCallback, AzOutGameInter outGameInter) {
		mCpInfo = cpInfo;
		mInitCallback = initCallback;
		AnzhiSDK.getInstance().init(activity, cpInfo, this);
	}

	public void setCallback(AnzhiCallback callback) {
		mCallback = callback;
	}

	/** Opens the plugin's login screen; the result reaches the AnzhiCallback. */
	public void login(Activity activity, boolean option) {
		AnzhiSDK.getInstance().login(activity);
	}

	/**
	 * Opens the plugin's pay screen for count items of desc at price yuan in all; the result
	 * reaches the AnzhiCallback.
	 */
	public void pay(Activity activity, int count, float price, String desc, String callbackInfo) {
		JSONObject args = new JSONObject();
		try {
			args.put("count", count);
			args.put("price", (double) price);
			args.put("desc", desc);
			args.put("callbackInfo", callbackInfo);
		} catch (Exception e) {
			Log.e(AnzhiUcenterInner.TAG, "", e);
		}
		AnzhiSDK.getInstance().pay(args.toString(), callbackInfo);
	}

	@Override
	public void callBack(int type, String result) {
		if (type == TYPE_INIT) {
			if (mInitCallback != null) {
				mInitCallback.initSdkCallcack();
			}
		} else if (mCallback != null) {
			mCallback.onCallback(mCpInfo, result);
		}
	}
}
