/*
 * Contract for forwarding an Activity's lifecycle, result and back-press events to an implementer,
 * one method per event.
 */
package com.kf.framework;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 统一监听 activity 生命周期
 * */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onRestart();

	void onResume();

	void onStop();
}
