package com.kf.framework;

import com.android.volleyplus.VolleyError;
import com.kf.framework.callback.InitCallback;

/**
 * Every failure reaches the callback as code 1, with text built from errorcode and error appended.
 */
final class InitIpFailListener implements com.android.volleyplus.a.a_2 {
	final InitCallback callback;
	InitIpFailListener(InitCallback initCallback)
	{ callback = initCallback;}

	@Override
	public void a(boolean ishandle, int errorcode, VolleyError error) {
		callback.onFail(1, "初始化获取IP地址失败 " + com.android.volleyplus.a.b.a(errorcode, error));
	}
}
