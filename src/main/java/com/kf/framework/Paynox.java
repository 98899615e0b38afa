/*
 * Implements IPay on top of AgentOfnox. pay and getOrderInfo each run on the main thread and first
 * require the agent to be initialised and logged in. They then start the operation and report
 * every outcome through PayWrapper.onPayResult, with this object as the adapter. A successful
 * payment stores the order number and records a payment statistics entry built from the returned
 * params; an order query stores the status and description parsed from the response. Order ID,
 * status (initially -1) and status message are private state, written only from these callbacks
 * and exposed by the getters and toString.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;

import com.kf.framework.callback.OrderInfoCallback;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.exception.api.KFPayException;
import com.kf.framework.java.KFSDKStatistic;
import com.kf.framework.java.KFSDKUser;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Paynox implements IPay {
	private Activity activity;
	private String   orderId;
	private int      orderStatus = -1;
	private String   orderStatusMessage;
	private Context  context;
	private IPay     adapter;
	
	public Paynox(Context context) {
		this.context = context;
		// A null context casts without error and leaves activity null. Any other non-Activity
		// context fails the cast and is rethrown as KFPayException.
		try {
			this.activity = (Activity)context;
		} catch(Exception e){
			throw new KFPayException(Paynox.class.getCanonicalName() + " need activity context");
		}
		this.adapter = this;
	}
	
	@Override
	public void pay(final HashMap<String, Object> params) {
		// Calls that UXUtils treats as too frequent return silently, and no result is reported.
		if(UXUtils.isFastRequest()) {
			return;
		}
		taskOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Runs inside the posted task, so the init and login state is read when the task
				// executes, not when pay was called.
				if(checkPayWithLoginError()) {
					return;
				}
				AgentOfnox.getInstance().pay(activity, params, new PayCallback() {
					@Override
					public void onSuccess(int errorCode, String msg, HashMap<String, Object> params) {
						// Without an order number nothing is reported or recorded; the exception
						// is only printed, never thrown.
						if(params == null || params.get(Params.Pay.KEY_ORDER_NO) == null) {
							new KFPayException("Order params Number is empty").printStackTrace();
							return;
						}
						
						orderId = params.get(Params.Pay.KEY_ORDER_NO).toString();
						// The result is reported before the statistics record is built, so a
						// failure while building the record cannot suppress the result.
						actionResult(errorCode, msg);
						HashMap<String,String> paramsRecord=new HashMap<String,String>();
						// Account identifier in the form userId@channel; for example, user 42 on
						// channel abc gives 42@abc.
						String usermark=KFSDKUser.getInstance().getUserId()+"@"+KFSDKUser.getInstance().getChannel();//账号唯一标识
						paramsRecord.put(Params.Statistic.KEY_ROLE_USERMARK, usermark);
						// amount has no fallback, so a missing amount throws NullPointerException
						// here, after the result has already been reported.
						paramsRecord.put(Params.Statistic.KEY_ROLE_AMOUNT,params.get(Params.Pay.KEY_AMOUNT).toString());
						paramsRecord.put(Params.Statistic.KEY_PAY_NAME,"默认方式");
						// A missing server ID, role level or product name falls back to 1, 1 or
						// productName, so every statistics field is filled.
						paramsRecord.put(Params.Statistic.KEY_ROLE_SERVER_ID,params.get(Params.Pay.KEY_SERVER_ID)!=null?params.get(Params.Pay.KEY_SERVER_ID).toString():"1");//服务器id
						paramsRecord.put(Params.Statistic.KEY_ROLE_USERID, KFSDKUser.getInstance().getUserName());
						paramsRecord.put(Params.Statistic.KEY_ROLE_MARK,"0");
						paramsRecord.put(Params.Statistic.KEY_ROLE_ORDERNUMBER, params.get(Params.Pay.KEY_ORDER_NO)!=null?params.get(Params.Pay.KEY_ORDER_NO).toString():"1");
						paramsRecord.put(Params.Statistic.KEY_ROLE_GRADE,params.get(Params.Pay.KEY_ROLE_LEVEL)!=null?params.get(Params.Pay.KEY_ROLE_LEVEL).toString():"1");
						paramsRecord.put(Params.Statistic.KEY_ROLE_PRODUCT_DESC,params.get(Params.Pay.KEY_PRODUCT_NAME)!=null?params.get(Params.Pay.KEY_PRODUCT_NAME).toString():"productName");

						KFSDKStatistic.getInstance().recordPay(paramsRecord);

					}
	
					@Override
					public void onFail(int errorCode, String msg, HashMap<String, Object> params) {
						// On failure the order number is optional; orderId keeps its previous
						// value when none is returned.
						if(params != null && params.get(Params.Pay.KEY_ORDER_NO) != null) {
							orderId = params.get(Params.Pay.KEY_ORDER_NO).toString();
						}
						actionResult(errorCode, msg);
					}
				});
			}
		});
	}

	@Override
	public void getOrderInfo(final HashMap<String, Object> params) {
		taskOnMainThread(new Runnable() {
			public void run() {
				if(checkPayWithLoginError()) {
					return;
				}
				PayWrapper.getOrderInfo(params, new OrderInfoCallback() {
					@Override
					public void success(int errorCode, String msg, JSONObject orderInfo) {
						// Parsing happens before reporting, so a listener that calls
						// getOrderStatus inside the callback already sees the new value.
						parseOrderInfo(orderInfo);
						actionResult(errorCode, msg);
					}
					
					@Override
					public void fail(int errorCode, String msg) {
						actionResult(errorCode, msg);
					}
					
					private void parseOrderInfo(JSONObject orderInfo) {
						try {
							// Expects a data object with an int status and a string desc. If
							// status parses but desc does not, status is updated, the message
							// keeps its old value and the result is still reported.
							orderStatus = orderInfo.getJSONObject("data").getInt("status");
							orderStatusMessage = orderInfo.getJSONObject("data").getString("desc");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

    @Override
	public String toString() {
		return "orderId: " + orderId + " |orderStatus: " + orderStatus + " |orderStatusMessage: " + orderStatusMessage;
	}

	@Override
	public String getOrderNo() {
		return orderId;
	}

	@Override
	public int getOrderStatus() {
		return orderStatus;
	}

	@Override
	public String getOrderStatusMessage() {
		return orderStatusMessage;
	}
	
	private boolean checkKFSDKInitError() {
		boolean ret = false;
		if(!AgentOfnox.getInstance().isInited()) {
			actionResult(PayWrapper.PAYRESULT_INIT_FAIL, "还未初始化");
			ret = true;
		}
		return ret;
	}
	
	private boolean checkPayWithLoginError() {
		// true means an error has already been reported and the caller must stop; false means the
		// agent is initialised and logged in.
		boolean ret = true;
		if(checkKFSDKInitError()) {
			return ret;
		}
		
		if(!AgentOfnox.getInstance().ismLogined()) {
			// Not being logged in is reported as PAYRESULT_ORDER_INFO_FAIL, for pay as well as for
			// order queries.
			actionResult(PayWrapper.PAYRESULT_ORDER_INFO_FAIL, "未登陆!");
			return ret;
		}
		
		ret = false;
		
		return ret;
	}
	
	private void actionResult(int ret,String msg){
		PayWrapper.onPayResult(adapter,ret,msg);
    }

	private void actionResult(int ret, int strId) {
		// Resolves strId through the app context's resources before reporting.
		PayWrapper.onPayResult(adapter, ret, KFHelper.getAppContext().getString(strId));
	}

    @Override
	public boolean isSupportFunction(String fName) {
		// Matches by name over all public methods, inherited ones included, so any overload or
		// Object method name counts as supported.
		Method[] method=Paynox.class.getMethods();
        boolean rc = false;
		for(int i=0;i<method.length;i++){
			if(method[i].getName().equals(fName)){
				rc=true;
				break;
			}
		}
		return rc;
	}

    private void taskOnMainThread(Runnable action){
    	SDKPluginWrapper.runOnMainThread(action);
    }
}
