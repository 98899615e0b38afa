/*
 * Implements IStatistic by logging each call's parameters and then posting a task object to the
 * main thread through SDKPluginWrapper.runOnMainThread. Each task object is built from this
 * instance and the caller's map. The record methods share that pattern and differ only in the task
 * class they create, so the per-event work lives in those tasks rather than here.
 * isSupportFunction answers by reflection over this class's public methods.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.utils.KFLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisticKF implements IStatistic {
	private static final String TAG = "StatisticKF";
	private Context mContext = null;
	private IStatistic mAdapter = null;

	/**
	 * The context must be an Activity; any other Context makes the cast throw ClassCastException
	 * before the adapter is set.
	 */
	public StatisticKF(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
	}

	@Override
	public boolean isSupportFunction(String uniqueName) {
		boolean result = false;
		// getMethods also lists public methods inherited from Object, so names such as toString
		// report true, and matching is by name only.
		Method[] methods = StatisticKF.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(uniqueName)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Renders the map as {key:value key:value } in iteration order; for example, a=1 gives {a:1 }.
	 * A non-String key or a null map throws inside the try and produces the error line instead.
	 */
	private void logutil(HashMap<String, Object> param, String funName) {
		try {
			StringBuilder builder = new StringBuilder("");
			builder.append("{");
			Iterator it = param.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				builder.append((String) entry.getKey() + ":" + entry.getValue()
						+ " ");
			}
			builder.append("}");
			KFLog.d("kf_framework:" + funName + " invoked and passed params is "
					+ builder.toString());
		} catch (Exception e) {
			KFLog.d("kf_framework:" + funName + " " + "invoked params error!! ");
		}
	}

	// 玩家登陆
	@Override
	public void recordLogin(HashMap<String, Object> param) {
		logutil(param, "recordLogin invoke");
		SDKPluginWrapper.runOnMainThread(new StatLoginTask(this, param));
	}

	// 玩家升级
	@Override
	public void recordRoleUp(HashMap<String, Object> param) {
		logutil(param, "recordRoleUp invoke");
		SDKPluginWrapper.runOnMainThread(new StatRoleUpTask(this, param));

	}

	// 创建角色
	@Override
	public void recordRoleCreate(HashMap<String, Object> param) {
		logutil(param, "recordRoleCreate invoke");
    	SDKPluginWrapper.runOnMainThread(new StatRoleCreateTask(this, param));
	}

	// 点击事件
	@Override
	public void recordBtnClicked(HashMap<String, Object> param) {
		logutil(param, "recordBtnClicked invoke");
    	SDKPluginWrapper.runOnMainThread(new StatBtnClickTask(this, param));
	}

	// 订单
	@Override
	public void recordPay(HashMap<String, Object> param) {
		logutil(param, "recordPay invoke");
    	SDKPluginWrapper.runOnMainThread(new StatPayTask(this, param));
	}

    @Override
	 public void recordServerRoleInfo(HashMap<String, Object> param) {
        logutil(param, "recordServerRoleInfo invoke");
    	SDKPluginWrapper.runOnMainThread(new StatServerRoleTask(this, param));
	}

}
