/*
 * Static senders that turn statistic events into POST requests queued on KFNetwork. Each request
 * is built with SDKRequestInstance.postReq, with a response class per event and an
 * EmptyNetworkListener wrapped by ErrorListeners for failures. recordBtnClicked, recordRoleCreate
 * and recordRoleUp copy only the fields their endpoint needs into a fresh map, renaming or
 * Base64-encoding some of them. recordLogin forwards the caller's map unchanged, and recordPay
 * edits the caller's map in place.
 */
package com.kf.framework;

import android.util.Base64;

import com.kf.framework.response.RecordBtnClickedResponse;
import com.kf.framework.response.RecordLoginResponse;
import com.kf.framework.response.RecordPayResponse;
import com.kf.framework.response.RecordRoleCreateResponse;
import com.kf.framework.response.RecordRoleUpResponse;
import com.kf.framework.util.ErrorListeners;
import com.kf.framework.util.KFNetwork;
import com.kf.framework.volley.SDKRequestInstance;

import java.util.HashMap;

public class StatisticWrapper {
	private static final String TAG = "StatisticWrapper";


	public static void recordBtnClicked(HashMap<String, Object> param) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("usermark", param.get("usermark"));
		// The name is encoded with Base64.DEFAULT, which ends the encoded text with a newline. A
		// missing name makes toString throw NullPointerException before any request is queued.
		data.put("name",
				new String(Base64.encode(param.get("name").toString().getBytes(), Base64.DEFAULT)));
		KFNetwork.addRequest(SDKRequestInstance.postReq(
				":Volley:Tag:String",
				"https://d.sdkhost.example/sys/gamebtnclick/",
				data, new RecordBtnClickedResponse(),
				ErrorListeners
						.wrap(new EmptyNetworkListener())));
		
	}

	public static void recordLogin(HashMap<String, Object> param) {
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://d.sdkhost.example/user/login/", param,
				new RecordLoginResponse(), ErrorListeners.wrap(new EmptyNetworkListener())));
	}

	public static void recordPay(HashMap<String, Object> param) {
		// The caller's map is rewritten in place, so passing the same map again would encode
		// payname and productdesc a second time. If either key is missing, toString throws
		// NullPointerException and nothing is sent.
		param.put("payname",
				new String(Base64.encode(param.get("payname").toString().getBytes(), Base64.DEFAULT)));
		param.put("productdesc",
				new String(Base64.encode(param.get("productdesc").toString().getBytes(), Base64.DEFAULT)));
		KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",
				"https://d.sdkhost.example/order/submit", param,
				new RecordPayResponse(),
				ErrorListeners.wrap(new EmptyNetworkListener())));

	}

	public static void recordRoleCreate(HashMap<String, Object> param) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("usermark", param.get("usermark"));
		// The caller's role_id is sent under the key rolemark. Keys absent from the caller's map
		// are put as null values.
		data.put("rolemark", param.get("role_id"));
		data.put("serverno", param.get("serverno"));
		KFNetwork.addRequest(SDKRequestInstance.postReq(
				":Volley:Tag:String",
				"https://d.sdkhost.example/user/createrole/", data,
				new RecordRoleCreateResponse(),
				ErrorListeners
						.wrap(new EmptyNetworkListener())));
		
	}

	public static void recordRoleUp(HashMap<String, Object> param) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("usermark", param.get("usermark"));
		data.put("serverno", param.get("serverno"));
		data.put("grade", param.get("grade"));
		KFNetwork.addRequest(SDKRequestInstance.postReq(
				":Volley:Tag:String",
				"https://d.sdkhost.example/user/upgrade/", data,
				new RecordRoleUpResponse(),
				ErrorListeners.wrap(new EmptyNetworkListener())));
	}

	public static void recordServerRoleInfo(HashMap<String, Object> param) {
	}
}
