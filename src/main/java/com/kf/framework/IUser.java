package com.kf.framework;

import android.app.Activity;

/**
 * 同一接口，用户创建 登录/注销/登陆成功监听/用户中心监听/退出监听 所有用户登陆模块都需要实现以下接口
 * */
public interface IUser {
	/**
	 * PluginType 0 marks user plugins. IStatistic uses 1 and IPay 2, so a new plugin kind needs a
	 * value distinct from these.
	 */
	int PluginType = 0;

	/**
	 * 账号登陆接口
	 * */
	void login();

	/**
	 * 切换账号接口
	 * */
	void changeAccount();

	/**
	 * 游戏退出接口
	 * */
	void exit();

	/**
	 * 用户中心接口
	 * */
	void userCenter();

	/**
	 * 注销用户接口
	 * */
	void logout();

	/**
	 * 用来判断插件是否支持某个功能方法
	 * */
	boolean isSupportFunction(String function);

	/**
	 * 获取用户 userId 接口
	 * */
	String getUserId();

	/**
	 * 获取用户 UserName 接口
	 * */
	String getUserName();

	/**
	 * 获取渠道名称接口
	 * */
	String getChannel();

	/**
	 * 获取用户 openId 接口
	 * */
	String getOpenId();

	/**
	 * 获取用户 token 接口
	 * */
	String getToken();

	/**
	 * 刷新用户所持有的 activity
	 * */
	void changeContext(Activity context);

}
