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
				
				// The version strings are compared as integers after their dots are removed. For
				// example, "4.0.0" becomes 400 and "4.1.0" becomes 410, so 400 < 410 shows the
				// dialog.
				int latest = Integer.valueOf(latestVersion.replace(".", ""));
				int current = Integer.valueOf("4.0.0".replace(".", ""));
				// only a strictly newer server version asks for an update and closes the activity
				if(current < latest){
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
			// On a JSON parse error no session is requested and initCallback is never called.
			Log.w("KF", "framework_CheckSdkVersionResponse",e);
		}

	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject)arg0);
	}
	
	
}
