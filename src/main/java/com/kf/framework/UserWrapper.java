/*
 * Static network and lifecycle helpers for the user flow. Each request is a POST built by
 * SDKRequestInstance.postReq and queued on KFNetwork, with its own response class and error
 * listener, and these are handed the caller's InitCallback or UserCallback. init chooses between
 * requesting the IP first and calling gameStart directly. onResume and onStop share the session
 * time string held by KFSDKUser: onResume opens a segment and sends any pending ones, and onStop
 * closes the segment and saves it. onActionResult reports results to both the Java listener and
 * the native side.
 */
package com.kf.framework;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.kf.framework.callback.InitCallback;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.callback.VerifyUserCallback;
import com.kf.framework.java.KFSDKUser;
import com.kf.framework.response.CheckSdkVersionResponse;
import com.kf.framework.response.GetAccessTokenResponse;
import com.kf.framework.response.GetIPResponse;
import com.kf.framework.response.SessionResponse;
import com.kf.framework.response.SimulateLoginResponse;
import com.kf.framework.response.StartGameResponse;
import com.kf.framework.response.VerifyUserResponse;
import com.kf.framework.util.CommonUtil;
import com.kf.framework.util.ErrorListeners;
import com.kf.framework.util.ForegroundUtil;
import com.kf.framework.util.KFNetwork;
import com.kf.framework.volley.SDKRequestInstance;
import com.kf.utils.LogText;

import java.util.HashMap;

import org.json.JSONObject;

public class UserWrapper {
	/**
	 * Result codes handed unchanged as the raw int to the Java listener and to the native callback
	 * in onActionResult.
	 */
	public static final int ACTION_RET_INIT_SUCCESS = 0;
	public static final int ACTION_RET_INIT_FAIL = 1;
	public static final int ACTION_RET_LOGIN_SUCCESS = 2;
	public static final int ACTION_RET_LOGIN_FAIL = 3;
	public static final int ACTION_RET_LOGOUT_SUCCESS = 4;
	public static final int ACTION_RET_LOGOUT_FAIL = 5;
	public static final int ACTION_RET_LOGOUT_CANCEL = 6;
	public static final int ACTION_RET_CHANGE_ACCOUNT_SUCCESS = 7;
	public static final int ACTION_RET_CHANGE_ACCOUNT_FAIL = 8;
	public static final int ACTION_RET_EXIT_CANCEL = 9;
	public static final int ACTION_RET_EXIT_SUCCESS = 10;
	public static final int ACTION_RET_EXIT_FAIL = 11;
	private static final String TAG = "UserWrapper";


	public static void checkSdkVersionAndNeedUpdate(Activity act, InitCallback callback) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The body is an empty map. A failed request goes to InitSessionFallbackListener, which
		// receives the same callback as the response handler.
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://z.sdkhost.example/sys/version/", data,
				new CheckSdkVersionResponse(act, callback), new InitSessionFallbackListener(callback)));
	}

	// 创建临时会话
	public static void produceSession(InitCallback callback) {

		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://z.sdkhost.example/user/tmpuser/",
				new HashMap<String, Object>(), new SessionResponse(callback),
				new NoOpErrorListener()));

	}

	// 将用户信息Base64编码后发送给服务器验证
	public static void verifyUser(JSONObject userInfo, UserCallback callback, VerifyUserCallback verify) {
		// Base64编码
		HashMap<String, Object> data = new HashMap<String, Object>();
		// String.valueOf turns a null userInfo into the text null instead of throwing.
		// Base64.DEFAULT ends the encoded text with a newline.
		data.put("data",
				new String(Base64.encode(String.valueOf( userInfo).getBytes(), Base64.DEFAULT)));

		// Failures pass through an ErrorHandler built with category 2, whose callback is a
		// NetworkLoginErrorListener holding the same UserCallback.
		Response.ErrorListener listener = new com.android.volleyplus.errorhandling.ErrorHandler.Builder().setCategory(2).setCallback(new NetworkLoginErrorListener(callback)).build().getErrorListener();
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://z.sdkhost.example/user/verify", data,
				new VerifyUserResponse(userInfo, callback,verify), 
				listener));


	}

	// 模拟登陆
	public static void simulateLogin(int type, UserCallback callback) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://z.sdkhost.example/user/simulate/",
				data, new SimulateLoginResponse(callback),
				new SimulateLoginErrorListener(callback)));

	}


    public static void init(final Activity activity, final InitCallback callback) {


		// When needRequestIp returns false, gameStart is called at once. Otherwise only the IP
		// request is queued, and this method does not call gameStart itself.
		if(CommonUtil.needRequestIp(activity)){

			HashMap<String, Object> data = new HashMap<String, Object>();
			Response.ErrorListener listener = new com.android.volleyplus.errorhandling.ErrorHandler.Builder().setCategory(2).setCallback(new InitIpFailListener(callback)).build().getErrorListener();
			KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
					"https://d.sdkhost.example/sys/net/", data,
					new GetIPResponse(callback), listener));
		}else{
             gameStart(callback);
		}

	}
	public static void gameStart(final InitCallback callback){

		HashMap<String, Object> data = new HashMap<String, Object>();
		// The value saved under ip in the custom log is read at call time, so it reflects the last
		// IP stored before this request.
		data.put("cood", LogText.readCustomLog(KFApplication.getInstance(), "ip"));
		Response.ErrorListener listener = new com.android.volleyplus.errorhandling.ErrorHandler.Builder().setCategory(2).setCallback(new InitEnterGameFailListener(callback)).build().getErrorListener();
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://d.sdkhost.example/sys/gamestart/", data,
				new StartGameResponse(),
				listener
		));

	}

	public static void onResume(Activity act) {
		// Acts only on the inactive-to-active transition, so repeated resumes while already active
		// do nothing. A non-empty time string holds closed segments; for example, 10|50 is sent
		// first and then replaced by the current time.
		if (!KFSDKUser.getInstance().isActive()) {
			if(!TextUtils.isEmpty(KFSDKUser.getInstance().getTimeStr())) {
				sendTimeToServer(KFSDKUser.getInstance().getTimeStr());
				KFSDKUser.getInstance().setTimeStr(CommonUtil.currentTime() + "");
			}else {
				KFSDKUser.getInstance().setTimeStr(CommonUtil.currentTime() + "");
			}
			KFSDKUser.getInstance().setIsActive(true);
		}

	}

	public static void onPause(Activity act) {

		return;
	}

	public static void onStop(Activity act) {
		// Acts only when ForegroundUtil.isForeground reports false. Either way, isActive is
		// cleared so the next onResume opens a new segment.
		if (!ForegroundUtil.isForeground(act)) {
			if (KFSDKUser.getInstance().getTimeStr() != null) {
				// Closes the current segment: a start of 100 and a current time of 200 give
				// 100|200. With 10|50 already saved under time, the result is 10|50,100|200, which
				// is saved back.
				KFSDKUser.getInstance().setTimeStr(KFSDKUser.getInstance().getTimeStr() + "|" + CommonUtil.currentTime());
				String timeStrOld = LogText.readCustomLog(act, "time");
				if (timeStrOld != null && !"".equals(timeStrOld)) {
					KFSDKUser.getInstance().setTimeStr((timeStrOld + "," + KFSDKUser.getInstance().getTimeStr()));
				}
				LogText.saveCustomLog(act, "time", KFSDKUser.getInstance().getTimeStr());
			}
			KFSDKUser.getInstance().setIsActive(false);

		}
	}

	public static void sendTimeToServer(String timeStr) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("cood", LogText.readCustomLog(KFApplication.getInstance(), "ip"));
		data.put("timestamp", timeStr);
        // serverno, userMark and rolemark are sent as the fixed string 1, whatever the current
        // user is.
        data.put("serverno", "1");
        data.put("userMark", "1");
        data.put("rolemark", "1");

		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://d.sdkhost.example/sys/gamedeactivate/", data,
				new SendTimeResponseListener(),
				new NoOpErrorListener()
		));


	}

	// 用户操作结果的回调,info为成功或者失败的返回信息
	public static void onActionResult(IUser target, int resultCode, String info) {
		// The Java listener is optional, but the native callback always runs. It receives the
		// target's class name in slash form; for example, com.kf.framework.UserKF becomes
		// com/kf/framework/UserKF.
		if (KFSDKUser.getInstance().getListener() != null) {
			KFSDKUser.getInstance().getListener().onCallBack(resultCode, info);
		}
		InvokeNative.nativeUserCallBack(target.getClass().getName()
				.replace(".", "/"), resultCode, info);
	}

	public static void getAccessToken(String userToken, JSONObject userInfo, UserCallback callback) {
		// Base64编码
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("guid", userToken);
		// Unlike verifyUser, this calls userInfo.toString directly, so a null userInfo throws
		// NullPointerException before any request is queued.
		data.put("original",
				new String(Base64.encode(userInfo.toString().getBytes(), Base64.DEFAULT)));
		KFNetwork.addRequest(SDKRequestInstance.postReq(
				":Volley:Tag:String",
				"https://z.sdkhost.example/oauth/request", data,
				new GetAccessTokenResponse(callback), ErrorListeners
				.wrap(new LoginFailNoticeListener(callback))));
	}

}
