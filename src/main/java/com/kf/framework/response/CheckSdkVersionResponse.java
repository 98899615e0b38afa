package com.kf.framework.response;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.android.volley.Response;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.InitCallback;
import com.kf.utils.KFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSdkVersionResponse implements Response.Listener{
	Activity activity;
	private InitCallback initCallback;
	public CheckSdkVersionResponse(Activity activity,InitCallback initCallback) {
		this.activity = activity;
		this.initCallback = initCallback;
	}
	
	public void handleResponse(JSONObject arg0){
		KFLog.d("kf_response:CheckSdkVersionResponse:" + arg0.toString());
		
		try {
			String result = arg0.getJSONObject("info").getString("result");
			String errorinfo = arg0.getJSONObject("info").getString("errorinfo");
			if ("0".equals(result)) {
				String latestVersion = arg0.getJSONObject("data").getString("latest_version");
				
				// The version strings are compared part by part as integers, a missing part counting
				// as 0. For example, "4.0.0" is older than "4.1.0", which shows the dialog, and newer
				// than "3.10.0".
				String[] latest = latestVersion.split("\\.");
				String[] current = "4.0.0".split("\\.");
				int compare = 0;
				for (int i = 0; compare == 0 && i < Math.max(latest.length, current.length); i++) {
					compare = Integer.compare(i < current.length ? Integer.valueOf(current[i]) : 0,
							i < latest.length ? Integer.valueOf(latest[i]) : 0);
				}
				// only a strictly newer server version asks for an update and closes the activity
				if(compare < 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("SDK新版本提示").setCancelable(false).setMessage("\n发现新版本："+latestVersion+"\n请前往http://www.download-portal.example下载\n")
					.setNegativeButton("确定", new FinishOnClickListener(CheckSdkVersionResponse.this)).show();
					return;
				}
				
				// If the server version is equal or older, initialisation continues straight to
				// the session request.
				UserWrapper.produceSession(initCallback);
			} else {
				KFLog.w("CheckSdkVersion error: " + errorinfo);
				// A non-zero result does not block startup. It is only logged, and the session is
				// still requested.
				UserWrapper.produceSession(initCallback);
			}
		} catch (JSONException e) {
			// A JSON parse error does not block startup either: the session is still requested.
			Log.w("KF", "framework_CheckSdkVersionResponse",e);
			UserWrapper.produceSession(initCallback);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	
}
