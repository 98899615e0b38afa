/*
 * Abstract base for a channel SDK adapter. Subclasses implement initialisation, login, logout,
 * account switching, payment, the exit dialog, the user centre and the statistic records, and they
 * report results through the callback objects passed in. The base class itself only holds two
 * status flags and the current Activity, which callers keep up to date through the setters and
 * changeContext.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.framework.callback.InitCallback;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.callback.UserCallback;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 父渠道 SDK 调用动作基类
 * */
public abstract class ChannelBaseAgent {

	protected static final String TAG = "ChannelBaseAggent";

	/**
	 * Changed only through the setters, never by the base class. Subclasses or callers must keep
	 * them in step with the channel SDK's real state.
	 */
	protected boolean mLogined = false;
	protected boolean mInited = false;

	public boolean isInited() {
		return mInited;
	}

	public boolean ismLogined() {
		return mLogined;
	}

	public void setmLogined(boolean mLogined) {
		this.mLogined = mLogined;
	}

	public void setmInited(boolean mInited) {
		this.mInited = mInited;
	}

	/**
	 * Results come back through the callback, not a return value. The first parameter accepts any
	 * Context, not only an Activity.
	 */
	public abstract void initSDK(Context activity, Hashtable<String, String> developerInfo, InitCallback result);
	public abstract void userLogin(Activity activity, UserCallback callback);

	public abstract void exit();

	public abstract void exitDialog(Activity activity, UserCallback callback);
	public abstract void userCenter(Activity activity);
	public abstract void pay(Activity activity, HashMap<String, Object> params, PayCallback callback);

	public abstract void logout(Activity activity, UserCallback callback);
	public abstract void changeAccount(Activity activity, UserCallback callback);
	public abstract void recordLogin(HashMap<String, Object> hashMap);
	public abstract void recordRoleCreate(HashMap<String, Object> hashMap);
	public abstract void recordServerRoleInfo(HashMap<String, Object> hashMap);
	public abstract void recordPay(HashMap<String, Object> hashMap);
	public abstract void recordRoleUp(HashMap<String, Object> hashMap);
	public abstract void recordBtnClicked(HashMap<String, Object> hashMap);

	/**
	 * Public and null until changeContext is first called.
	 */
	public Activity mActivity;

	public void changeContext(Activity activity) {
		this.mActivity = activity;
	}
}
