/*
 * Implements IUser on top of the AgentOfnox singleton. Each user action is posted to the main
 * thread and handed to the agent, and its outcome is reported through UserWrapper.onActionResult
 * with this object as the adapter. Constructing it starts SDK init when the agent is not yet
 * inited. changeAccount and logout then depend on the agent's inited and logged-in flags through
 * checkLoginError. A successful login fills the fields that the getters return.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.framework.callback.InitCallback;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.exception.api.KFUserException;
import com.kf.utils.KFLog;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class Usernox implements IUser{
	/**
	 * Set to this object once construction completes; every result is reported as coming from it.
	 */
	private IUser adapter;
	private String loginUserId;
	private String openId;
	private String token;
	private String channel;
	private Context context;
	private Activity activity;
	private String userName;
	
	@Override
	public String toString(){
		return "loginUserId: "+loginUserId +" |openId: "+openId+" |token: "+token+" |channel: "+channel+" |userName: "+userName;
	}
	
	public Usernox(Context ctx) {
		this.context = ctx;
		// ctx must be an Activity: the cast's ClassCastException is caught and rethrown as a
		// KFUserException that names this class.
		try {
			this.activity = (Activity) ctx;
		} catch (Exception e) {
			throw new KFUserException(Usernox.class.getCanonicalName() + " need activity context");
		}
		initDeveloperInfo(SDKPluginWrapper.getDeveloperInfo());
		adapter = this;
	}
	
	private void initDeveloperInfo(Hashtable<String , String> curCPInfo) {
		// Skipped when the agent is already inited, so a second Usernox reuses that init and
		// reports no init result.
		if(!AgentOfnox.getInstance().isInited()) {
			taskOnMainThread(new InitSDKTask(curCPInfo));
		}
	}
	
	private class InitSDKTask implements Runnable {
		Hashtable<String , String> curCPInfo;
		public InitSDKTask(Hashtable<String , String> curCPInfo) {
			this.curCPInfo = curCPInfo;
		}
		@Override
		public void run() {
			AgentOfnox.getInstance().initSDK(context, curCPInfo, new KFSDKInitCallBack());
		}
		
		/**
		 * Both outcomes report the agent's code and message first and only then set the inited
		 * flag, so listeners run before isInited changes.
		 */
		private class KFSDKInitCallBack extends InitCallback{
			@Override
			public void onSuccess(int code, String message) {
				actionResult(code, message);
				AgentOfnox.getInstance().setmInited(true);
			}
			@Override
			public void onFail(int code, String message) {
				actionResult(code, message);
				AgentOfnox.getInstance().setmInited(false);
			}
		}
	}

	@Override
	public void login() {
		// Repeat calls inside UXUtils' fast-request window return without any result callback.
		if(UXUtils.isFastRequest(true, KFHelper.getAppContext(), "处理中，请稍后再试")){
			return;
		}
		taskOnMainThread(new Runnable() {
			@Override
			public void run() {
				AgentOfnox.getInstance().userLogin(activity,new UserCallback() {
					@Override
					public void onSuccess(int code, String msg, JSONObject userInfo) {
						parseUserInfo(userInfo, code, msg);
					}
					
					@Override
					public void onFail(int code, String msg) {
						AgentOfnox.getInstance().setmLogined(false);
						actionResult(code, msg);
					}
					private void parseUserInfo(JSONObject userInfo , int code , String msg){
						// A null userInfo counts as a failed login: the agent's code and message
						// are passed on, but the logged-in flag is cleared.
						if(userInfo!=null){
							try {
								// the login payload carries the token, so only the notice is logged
								KFLog.d("这里解析失败会导致登录正确回调，却报告登录失败");
								// Every field comes from the "data" object, and guid fills both
								// the user id and the user name. A missing key throws
								// JSONException, leaving the fields read before it set and turning
								// the channel's success into ACTION_RET_LOGIN_FAIL.
								loginUserId = userInfo.getJSONObject("data").getString("guid");
								openId = userInfo.getJSONObject("data").getString("openid");
								token = userInfo.getJSONObject("data").getString("token");
								channel = userInfo.getJSONObject("data").getString("cp");
								userName = userInfo.getJSONObject("data").getString("guid");
								// The flag is set before actionResult so that listeners querying
								// the agent see the user as logged in.
								AgentOfnox.getInstance().setmLogined(true);
								actionResult(code, msg);
							} catch (JSONException e) {
								e.printStackTrace();
								actionResult(UserWrapper.ACTION_RET_LOGIN_FAIL, "渠道登录成功,解析登录失败 在这个方法修复 Usernox.parseUserInfo 一般是删除多余的解析");
								AgentOfnox.getInstance().setmLogined(false);
							}
						}else{
							actionResult(code, msg);
							AgentOfnox.getInstance().setmLogined(false);
						}
					}
				});
			}
		});
	}
	
	@Override
	public String getOpenId() {
		return openId;
	}

	@Override
	public String getToken(){
		return token;
	}
	@Override
	public String getChannel(){
		return channel;
	}
	@Override
	public String getUserId(){
		return loginUserId;
	}

	@Override
	public String getUserName() {
		return userName;
	}
	
	@Override
	public void changeAccount() {
		if(UXUtils.isFastRequest()){
			return;
		}
		taskOnMainThread(new Runnable() {
			@Override
			public void run() {
				// checkLoginError has already reported the reason, so returning here sends exactly
				// one failure callback.
				if (checkLoginError()) {
					return;
				}
				AgentOfnox.getInstance().changeAccount(activity, new UserCallback() {
					@Override
					public void onSuccess(int code, String msg, JSONObject userInfo) {
						// The agent's code and message are replaced by fixed change-account codes
						// and texts. userInfo is not parsed, so the getters keep the previous
						// account's values.
						AgentOfnox.getInstance().setmLogined(true);
						actionResult(UserWrapper.ACTION_RET_CHANGE_ACCOUNT_SUCCESS, "切换用户成功");
					}
					@Override
					public void onFail(int code, String msg) {
						// A failed switch also marks the agent as logged out.
						AgentOfnox.getInstance().setmLogined(false);
						actionResult(UserWrapper.ACTION_RET_CHANGE_ACCOUNT_FAIL, "切换用户失败");
					}
				});
			}
		});
	}

	@Override
	public void logout() {
		// Unlike login, changeAccount and exit, logout has no fast-request guard.
		taskOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (checkLoginError()) {
					return;
				}
				// Both callbacks only pass the agent's code and message on; neither touches the
				// login flag or the stored user fields.
				AgentOfnox.getInstance().logout(activity, new UserCallback() {
					@Override
					public void onSuccess(int code, String msg, JSONObject userInfo) {
						actionResult(code, msg);
					}

					@Override
					public void onFail(int code, String msg) {
						actionResult(code, msg);
					}
				});
			}
		});
	}

	@Override
	public void exit() {
		if(UXUtils.isFastRequest()){
			return;
		}
		taskOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(checkLoginError()){
				}
				// On success the agent's exit runs before the result is reported.
				AgentOfnox.getInstance().exitDialog(activity, new UserCallback() {
					
					@Override
					public void onSuccess(int code, String msg, JSONObject userInfo) {
						//退出游戏 退出方法
						AgentOfnox.getInstance().exit();
						actionResult(code, msg);
					}
					
					@Override
					public void onFail(int code, String msg) {
						actionResult(code, msg);
					}
				});
			}
		});
	}

	@Override
	public void userCenter() {
		//do nothing
	}

	@Override
	public boolean isSupportFunction(String funcName) {
		// getMethods lists public methods, including inherited ones such as toString, so any such
		// name counts as supported; parameters play no part in the match.
		Method[] methodArray = Usernox.class.getMethods();
		for(Method method : methodArray) {
			if(method.getName().equals(funcName)) {
				return true;
			}
		}
		return false;
	}
	
	/*########################utils##########################*/
	private boolean checkKFSDKInitError() {
		// Reports ACTION_RET_LOGIN_FAIL and returns true when the agent is not inited.
		boolean hasError = false;
		if(!AgentOfnox.getInstance().isInited()) {
			hasError = true;
			actionResult(UserWrapper.ACTION_RET_LOGIN_FAIL, "还未初始化");
		}
		return hasError;
	}

	private boolean checkLoginError() {
		// Starts as true so that an init error, already reported by checkKFSDKInitError, yields
		// true without a second callback; only an inited and logged-in agent gives false.
		boolean hasError = true;
		if(!checkKFSDKInitError()) {
			if(AgentOfnox.getInstance().ismLogined()) {
				hasError = false;
			} else {
				hasError = true;
				actionResult(UserWrapper.ACTION_RET_LOGIN_FAIL, "未设定登录成功，或者未登陆！");
			}
		}
		return hasError;
	}

	/*######################wrappers############################*/
	private void taskOnMainThread(Runnable callBack) {
		SDKPluginWrapper.runOnMainThread(callBack);
	}
	
	public void actionResult(int code,String msg) {
		UserWrapper.onActionResult(adapter, code, msg);
	}
	public void actionResult(int code, int msgID) {
		// msgID is a string resource id, resolved through the application context.
		UserWrapper.onActionResult(adapter, code, KFHelper.getAppContext().getString(msgID));
	}
	
	@Override
	public void changeContext(Activity context) {
		// The context, the activity and the agent are all updated, so later dialogs open on the
		// new activity.
		this.context = context;
		this.activity = context;
		AgentOfnox.getInstance().changeContext(context);
	}

}
