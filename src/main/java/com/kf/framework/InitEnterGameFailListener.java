package com.kf.framework;

import com.android.volleyplus.VolleyError;
import com.kf.framework.callback.InitCallback;

final class InitEnterGameFailListener implements com.android.volleyplus.a.a_2 {

	
	final InitCallback callback;
	InitEnterGameFailListener(InitCallback initCallback)
	{ callback = initCallback;}
	
	@Override
	public void a(boolean ishandle, int errorcode, VolleyError error) {
		// Reports code 1 like the IP failure; only the message text tells them apart.
		callback.onFail(1, "进入游戏失败 " + com.android.volleyplus.a.b.a(errorcode, error));
	}

}
