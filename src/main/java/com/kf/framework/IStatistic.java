package com.kf.framework;

import java.util.HashMap;

/**
 * 数据统计 各种行为监听接口(即各种打点事件) 所有统计模块都需要实现以下接口
 * */
public interface IStatistic {

	// 游戏中打点
	int PluginType = 1;

	/**
	 * 游戏登陆时打点
	 * */
	void recordLogin(HashMap<String, Object> hashMap);

	/**
	 * 游戏账号创建登陆打点
	 * */
	void recordRoleCreate(HashMap<String, Object> hashMap);

	/**
	 * 游戏账号上报服务器信息打点
	 * */
	void recordServerRoleInfo(HashMap<String, Object> hashMap);

	/**
	 * 游戏支付打点
	 * */
	void recordPay(HashMap<String, Object> hashMap);

	/**
	 * 游戏账号升级打点
	 * */
	void recordRoleUp(HashMap<String, Object> hashMap);

	/**
	 * 在游戏中点按钮时打点
	 * */
	void recordBtnClicked(HashMap<String, Object> hashMap);

	/**
	 * 用来判断插件是否支持某个功能方法
	 * */
	boolean isSupportFunction(String function);

}
