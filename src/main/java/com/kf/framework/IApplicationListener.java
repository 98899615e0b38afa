/*
 * Lets a proxy class receive KFApplication's base context, creation and configuration-change
 * events.
 */
package com.kf.framework;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 这里封装了对 Application 的 几个常用回调方法(实现了代理的方法的回调)
 * */
public interface IApplicationListener {

	void attachBaseContext(Context base);

	void onConfigurationChanged(Configuration newConfig);

	void onCreate();
}
