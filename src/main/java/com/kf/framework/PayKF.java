/*
 * Implements IPay by logging each call's parameters and handing the work to runnables posted
 * through SDKPluginWrapper.runOnMainThread. Results come back through payResult, which posts a
 * PayResultRunnable on the activity's UI thread. The order number, status and status message are
 * package-private fields that the getters return as they are. The status starts at -1 until
 * something writes it.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.utils.KFLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PayKF implements IPay{

	/** 日志tag */
	private static final String TAG = "PayKF";

	Context mContext = null;
	String orderStatusMessage;
	String orderNO;
    IPay mAdapter = null;
    int orderStatus = -1;

    public PayKF(Context context){
    	// The cast throws ClassCastException for a non-Activity context; payResult relies on
    	// mContext being an Activity for runOnUiThread.
    	mContext = (Activity) context;
    	mAdapter = this;
    }

    public void payResult(int ret,String msg){
    	((Activity) mContext).runOnUiThread(new PayResultRunnable(this,msg,ret));
    }

    @Override
    public void pay(final HashMap<String, Object> params) {
    	try {
			// Logs the map as {key:value key:value }. The catch stops a null map from aborting the
			// call, and the request is still dispatched afterwards.
			StringBuilder builder = new StringBuilder("");
			builder.append("{");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				builder.append(entry.getKey() + ":" + entry.getValue() + " ");
			}
			builder.append("}");
			KFLog.d("kf_framework", "pay invoked and passed params is " + builder.toString());
		} catch (Exception e) {
			KFLog.d("kf_framework", "pay invoked params error!! ");
		}
        SDKPluginWrapper.runOnMainThread(new PayLoginCheckRunnable(this, params));
    }

	@Override
	public void getOrderInfo(final HashMap<String, Object> params) {
		try {
			// Same logging as pay, so a logging failure never blocks the order query.
			StringBuilder builder = new StringBuilder("");
			builder.append("{");
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				builder.append(entry.getKey() + ":" + entry.getValue() + " ");
			}
			builder.append("}");
			KFLog.d("kf_framework", "getOrderInfo invoked and passed params is " + builder.toString());
		} catch (Exception e) {
			KFLog.d("kf_framework", "getOrderInfo invoked params error!! ");
		}
        SDKPluginWrapper.runOnMainThread(new PayOrderInfoRunnable(this, params));
	}

	@Override
    public int getOrderStatus() {
        return orderStatus;
    }

	@Override
    public String getOrderNo(){
    	return orderNO;
    }

	@Override
	public String getOrderStatusMessage() {
		return orderStatusMessage;
	}

    @Override
	public boolean isSupportFunction(String fName) {
		// getMethods returns every public method, inherited Object methods included, and matching
		// is by name only. So overloads and names such as toString or wait also return true.
		Method[] method=PayKF.class.getMethods();
        boolean rc = false;
		for(int i=0;i<method.length;i++){
			if(method[i].getName().equals(fName)){
				rc=true;
				break;
			}
		}
		return rc;
	}

}
