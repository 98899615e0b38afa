/*
 * Channel agent that answers login, account switch, exit and payment requests with local dialogs
 * whose buttons decide the outcome, and keeps the float menu in step with the login flag. initSDK
 * must run first, because it stores the activity that every dialog and the float menu use and
 * registers MatrixActivityCallback for lifecycle events. Results reach the caller only through the
 * callbacks handed to button listeners or wrappers, and record calls go straight to
 * StatisticWrapper.
 */
package com.kf.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.kf.framework.callback.InitCallback;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.callback.UserCallback;
import com.kf.framework.floatView.FloatMenu;
import com.kf.widget.dialog.DialogUtil;
import com.kf.widget.dialog.KFAlertDialog;

import java.util.HashMap;
import java.util.Hashtable;

public class MatrixAgent extends ChannelBaseAgent{
	/**
	 * Created lazily by getInstance; every task in this package reaches the agent through that one
	 * instance.
	 */
	private static MatrixAgent instance = null; 
	/**
	 * Built by the first showFloatMenu and set back to null by destroyFloatMenu, so a later show
	 * builds a new menu.
	 */
	private FloatMenu floatMenu;

	public static MatrixAgent getInstance(){
		if(instance == null){
			instance = new MatrixAgent();
		}
		return instance;
	}
	
	public void showFloatMenu(){
		if(floatMenu==null){
			// Uses mActivity's application context, so initSDK must have stored an activity before
			// the first call.
			floatMenu = new FloatMenu.MenuBuilder(mActivity.getApplicationContext()).build();
		}
		// Showing depends on the login flag: before login or after logout this call hides the menu
		// instead, which lets MatrixActivityCallback call it on every resume.
		if(ismLogined()){
			floatMenu.show();
		}else{
			hideFloatMenu();
		}
	}
	
	public void hideFloatMenu(){
		if(floatMenu!=null){
			floatMenu.hide();
		}
	}	
	
	@Override
	public void changeAccount(Activity arg0,UserCallback cb) {
		// Each button gets its own listener built with this agent and cb; unlike userLogin, this
		// dialog is left cancelable.
		Dialog dialog = new AlertDialog.Builder(mActivity).setTitle("切换账号")
				.setPositiveButton("切换失败", new SwitchAccountFailDialogListener(this, cb))
				.setNegativeButton("账号一", new AccountOneLoginListener(this, cb))
				.setNeutralButton("账号二", new AccountTwoLoginListener(this, cb)).create();
		dialog.show();
	}

	public void destroyFloatMenu(){
		if(floatMenu!=null){
			floatMenu.destroy();
			floatMenu = null;
		}
	}

	@Override
	public void exit() {
		// Clears only the login flag; the float menu is left to the callbacks and lifecycle hooks.
		mLogined = false;
	}

	@Override
	public void exitDialog(Activity activity, UserCallback cb) {
		DialogUtil.showExitDialog(mActivity, cb);
	}

	@Override
	public void initSDK(Context ctx, Hashtable<String, String> curCPInfo,	InitCallback cb) {
		// A repeat call after a successful init returns at once without calling cb, so nothing is
		// reported for it.
		if(mInited){
			return;
		}
		// The cast throws ClassCastException if ctx is not an Activity.
		mActivity  = (Activity)ctx;
		SDKPluginWrapper.addDeveloperInfo("channelSdkVersion", "3.0.1");
		SDKPluginWrapper.getDeveloperInfo().put("channel", "matrix");
		// cb is passed on to the version check rather than called here.
		UserWrapper.checkSdkVersionAndNeedUpdate((Activity) ctx, cb);
		// From this point on, lifecycle events of the host activity drive the float menu.
		SDKPluginWrapper.setActivityCallback(new MatrixActivityCallback(this));
	}

	@Override
	public void logout(Activity activity, UserCallback cb) {
		mLogined = false;
		// Logout succeeds at once on the calling thread, with null user info.
		cb.onSuccess(UserWrapper.ACTION_RET_LOGOUT_SUCCESS, "注销成功!", null);
	}

	@Override
	public void pay(Activity activity,HashMap<String, Object> parm, PayCallback cb) {
		// The amount comes from parm's "amount" entry, and a missing entry appears as "null" in
		// the text. Confirm and cancel pass the outcome to their listeners along with cb.
		new KFAlertDialog(mActivity, 1)
		.setTitleText("模拟支付")
		.setContentText("支付金额:"+parm.get("amount"))
		.showCancelButton(true).setCancelText("支付失败").setConfirmText("支付成功")
		.setConfirmClickListener(new PayOrderDialogListener(this,parm,cb))
		.setCancelClickListener(new PayFailDialogListener(this,cb))
		.show();
	}

	
	@Override
	public void recordBtnClicked(HashMap<String, Object> params) {
		// Each record method forwards its params unchanged to the matching StatisticWrapper call.
		StatisticWrapper.recordBtnClicked(params);
	}

	@Override
	public void recordLogin(HashMap<String, Object> params) {
		StatisticWrapper.recordLogin(params);
	}

	@Override
	public void recordPay(HashMap<String, Object> params) {
		StatisticWrapper.recordPay(params);
	}

	@Override
	public void recordRoleCreate(HashMap<String, Object> params) {
		StatisticWrapper.recordRoleCreate(params);
	}

	@Override
	public void recordRoleUp(HashMap<String, Object> params) {
		StatisticWrapper.recordRoleUp(params);
	}

	@Override
	public void recordServerRoleInfo(HashMap<String, Object> params) {
		StatisticWrapper.recordServerRoleInfo(params);
	}

	@Override
	public void userCenter(Activity activity) {
		// Opens the detail screen from the activity that initSDK stored.
		KFFloatViewDetailActivity.start(mActivity);
	}

	@Override
	public void userLogin(Activity activity,UserCallback cb) {
		Dialog dialog = new AlertDialog.Builder(mActivity).setTitle("登录")
				.setPositiveButton("登录失败", new LoginFailDialogListener(this,cb))
				.setNegativeButton("账号一", new AccountOneLoginListener(this,cb))
				.setNeutralButton("账号二", new AccountTwoLoginListener(this, cb)).create();
		// Back presses and outside touches cannot close the login dialog, so it ends only through
		// one of its three buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	
}
