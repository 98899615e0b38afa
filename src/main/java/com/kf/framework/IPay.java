package com.kf.framework;

import java.util.HashMap;

/** 
 * 平台支付的调用接口，所有支付插件模块都需要实现以下接口
 * */
public interface IPay {

	/**
	 * PluginType tells plugin kinds apart: IUser uses 0, IStatistic 1 and IPay 2.
	 */
	int PluginType = 2;

	/**
	 * 支付接口
	 * 
	 * @param hashInfo
     *            购买的道具信息，不同渠道需要的信息不同，由于支付时可能需要用户登录成功后，返回的信息，所以使用 HashMap 
	 *            进行支付信息的传递
	 * */
	void pay(HashMap<String, Object> hashInfo);

	/**
	 * 用来判断插件是否支持某个功能方法
	 * */
	boolean isSupportFunction(String function);

	/**
	 * 获得订单信息的接口
	 * */
	void getOrderInfo(HashMap<String, Object> hashinfo);

	/**
	 * 获取订单号接口
	 * */
	String getOrderNo();

	/**
	 * 获取订单状态接口
	 * */
	int getOrderStatus();

	/**
	 * 获取订单信息接口
	 * */
	String getOrderStatusMessage();
}
