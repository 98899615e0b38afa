/*
 * Implements IUser by posting task objects built from this instance to the main thread, for login,
 * logout, account change, user center, exit and SDK initialization. It also reads account fields
 * out of the userInfo JSON. Construction stores the Activity in a static field shared by all
 * instances and starts initialization only while MatrixAgent reports it is not yet initialized.
 * actionResult posts results on the UI thread of whatever Activity that static field holds.
 * changeContext replaces that field and also hands the new Activity to MatrixAgent.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;

import com.kf.utils.KFLog;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserKF implements IUser {
	private static final String TAG = "UserKF";
	private Context mContext = null;
	/**
	 * Not assigned anywhere in this class; the getters below read it.
	 */
	JSONObject userInfo; // 用户信息
	private long pastTime;
	IUser mAdapter = null;
	public static Activity mActivity;
	private ServiceConnection serviceConnection = new EmptyServiceConnection(
			this);
	public static boolean ifLogin = false;

	public UserKF(Context context) {
		mContext = context;
		this.mAdapter = this;
		// Every new instance overwrites the shared static mActivity. A non-Activity context throws
		// ClassCastException here, after mContext is already set.
		mActivity = (Activity) context;
		initDeveloperInfo(SDKPluginWrapper.getDeveloperInfo());
	}

	private void initDeveloperInfo(Hashtable<String, String> developerInfo) {
		KFLog.d("kf_framework:" + "init invoked");
		if (!MatrixAgent.getInstance().isInited()) {
			SDKPluginWrapper.runOnMainThread(new InitSdkTask(this, developerInfo));
		}
	}

	public void actionResult(int result, String err) {
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise. It uses whichever Activity mActivity holds at call time.
		mActivity.runOnUiThread(new ActionResultTask(this, result, err));

	}

	@Override
	public void changeAccount() {
		KFLog.d("kf_framework:" + "changeAccount" + " invoked");
    	SDKPluginWrapper.runOnMainThread(new ChangeAccountTask(this));


	}

	@Override
	public void changeContext(Activity context) {
		KFLog.d("kf_framework:" + "changeContext invoked");
		mActivity = context;
		MatrixAgent.getInstance().changeContext(context);
	}

	@Override
	public void exit() {
		KFLog.d("kf_framework:" + "exit invoked");
    	SDKPluginWrapper.runOnMainThread(new ExitTask(this));
	}

	@Override
	public String getChannel() {
		return SDKPluginWrapper.getDeveloperInfo().get("channel");
	}

	@Override
	public String getOpenId() {
		String openid = "";
		try {
			// Each getter reads one field of the nested data object and returns an empty string on
			// JSONException, for example when data or the key is absent. A null userInfo throws
			// NullPointerException, which is not caught.
			openid = userInfo.getJSONObject("data").getString("openid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return openid;
	}

	@Override
	public String getToken() {
		String token = "";
		try {
			token = userInfo.getJSONObject("data").getString("token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}

	@Override
	public String getUserId() {
		String uid = "";
		try {
			uid = userInfo.getJSONObject("data").getString("guid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return uid;
	}

	@Override
	public String getUserName() {
		String username = "";
		try {
			// Reads the same guid field as getUserId, so both getters return the same value.
			username = userInfo.getJSONObject("data").getString("guid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return username;
	}

	@Override
	public boolean isSupportFunction(String functionName) {
		// Always returns false, whatever name is passed.
		return false;
	}

	@Override
	public void login() {
		KFLog.d("kf_framework:" + "login invoked");
		SDKPluginWrapper.runOnMainThread(new LoginTask(this));

	}

	@Override
	public void logout() {
		KFLog.d("kf_framework:" + "logout" + " invoked");
		SDKPluginWrapper.runOnMainThread(new LogoutTask(this));
	}

	@Override
	public void userCenter() {
		KFLog.d("kf_framework:" + "userCenter invoked");
		SDKPluginWrapper.runOnMainThread(new UserCenterTask(this));

	}
}
