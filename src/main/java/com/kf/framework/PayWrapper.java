/*
 * Sends payment requests to the server and routes results back. getOrderId submits a trimmed,
 * partly Base64-encoded copy of the payment map, getOrderInfo queries an order's result, and
 * simulatePay posts to the simulated billing endpoint. Each request is a POST built by
 * SDKRequestInstance and queued through KFNetwork, with a response handler that holds the
 * callback. onPayResult is the common exit for pay results: it notifies the KFSDKPay listener when
 * one is set and then always passes the result to native code. The integer constants are the
 * result codes carried through these callbacks.
 */
package com.kf.framework;

import android.util.Base64;

import com.kf.framework.callback.OrderCallback;
import com.kf.framework.callback.OrderInfoCallback;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.java.KFSDKPay;
import com.kf.framework.response.GetOrderIdResponse;
import com.kf.framework.response.GetOrderInfoResponse;
import com.kf.framework.response.SimulatePayResponse;
import com.kf.framework.util.ErrorListeners;
import com.kf.framework.util.KFNetwork;
import com.kf.framework.volley.SDKRequestInstance;

import java.util.HashMap;

public class PayWrapper {

    /**
     * 日志tag
     */
    private static final String TAG                           = "PayWrapper";

    /**
     * 成功
     **/
    public static final int PAYRESULT_SUCCESS                 = 0;
    /**
     * 支付失败
     **/
    public static final int PAYRESULT_FAIL                    = 1;
    /**
     * 取消支付
     **/
    public static final int PAYRESULT_CANCEL                  = 2;
    /**
     * 网络异常
     **/
    public static final int PAYRESULT_NETWORK_ERROR           = 3;
    /**
     * 产品信息不完整
     **/
    public static final int PAYRESULT_PRODUCTIONINFOR_INCOMPLETE = 4;
    /**
     * 初始化成功
     **/
    public static final int PAYRESULT_INIT_SUCCESS            = 5;
    /**
     * 初始化失败
     **/
    public static final int PAYRESULT_INIT_FAIL               = 6;
    /**
     * 正在支付
     **/
    public static final int PAYRESULT_NOW_PAYING              = 7;
    /**
     * 充值成功
     **/
    public static final int PAYRESULT_RECHARGE_SUCCESS        = 8;
    /**
     * 获取订单号正确
     **/
    public static final int PAYRESULT_ORDERNO_SUCCESS         = 9;
    /**
     * 获取订单号失败
     **/
    public static final int PAYRESULT_ORDERNO_FAIL            = 10;
    /**
     * 获取订单信息失败
     **/
    public static final int PAYRESULT_ORDER_INFO_FAIL         = 11;
    /**
     * 获取订单信息正确
     **/
    public static final int PAYRESULT_ORDER_INFO_SUCCESS      = 12;
    /**
     * 支付请求参数拓展，用于数据入库、游戏内支付上报统计等更新
     **/
    public static final int PAYRESULT_PAYEXTENSION      = 30000;



    /**
     * The response handler gets the caller's untouched payParams, not the trimmed copy that is
     * sent.
     */
    public static void getOrderId(final HashMap<String, Object> payParams, final OrderCallback orderCallback) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        //这里为了更简便的参数获取，该为使用payParams为参考,参考时，不能直接在此更改payParams，
        //引用类型，如果是对payParams更换指向对象则不会更改payParams对象，但是如果是使用payParams更改对象特殊属性参数则会造成二者改变
        params.putAll(payParams);
        // String.valueOf turns a missing value into the text null, which is then encoded. getBytes
        // uses the platform default charset. Base64.DEFAULT wraps lines and appends a newline, so
        // order_no A1 is sent as QTE= followed by a line break.
        params.put(Params.Pay.KEY_ORDER_NO, new String(Base64.encode(String.valueOf(params.get(Params.Pay.KEY_ORDER_NO)).getBytes(), Base64.DEFAULT)));

        params.put(Params.Pay.KEY_GAMEEXTEND,
                new String(Base64.encode(String.valueOf(params.get(Params.Pay.KEY_GAMEEXTEND)).getBytes(), Base64.DEFAULT)));

        //去掉用不到的参数
        params.remove(Params.Pay.KEY_CONIN_NAME);
        // Removed only from the copy. Removing an absent key does nothing, so maps without these
        // entries pass through unchanged.
        params.remove(Params.Pay.KEY_RATE);
        params.remove(Params.Pay.KEY_ROLE_ID);
        params.remove(Params.Pay.KEY_ROLE_NAME);
        params.remove(Params.Pay.KEY_ROLE_LEVEL);
        params.remove(Params.Pay.KEY_PRODUCT_NAME);
        params.remove(Params.Pay.KEY_SERVER_NAME);

        // orderCallback goes only to the success-path response object; the error listener is built
        // without it.
        KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",Params.URLPay.ORDER_SUBMIT,
                params,
                new GetOrderIdResponse(payParams, orderCallback),
                ErrorListeners.wrap(new EmptyNetworkListener())));

    }

    /**
     * 获取订单信息
     */
    public static void getOrderInfo(HashMap<String, Object> params, OrderInfoCallback orderCallback) {

        // params is sent as given, with no copy, trimming or encoding.
        KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",Params.URLPay.ORDER_RESULT,
                params,
                new GetOrderInfoResponse(orderCallback),
                ErrorListeners.wrap(new EmptyNetworkListener())));
    }

    public static void onPayResult(IPay adapter, int ret, String msg) {
        // The listener is optional, but the native callback below always runs, so adapter must not
        // be null.
        if (KFSDKPay.getInstance().getListener() != null) {
            KFSDKPay.getInstance().getListener().onCallBack(ret, msg);
        }
        // The adapter's class name with dots turned into slashes identifies the caller to native
        // code; for example com.kf.framework.Paynox becomes com/kf/framework/Paynox.
        InvokeNative.nativePayCallBack(adapter.getClass().getName().replace(".", "/"), ret, msg);
    }

    /**
     * 模拟计费模式
     */
    public static void simulatePay(HashMap<String, Object> params, PayCallback payCallback) {
        // Unlike the other two requests, the error listener wraps the pay callback. The same
        // params map goes into both the request and the response handler.
        KFNetwork.addRequest(SDKRequestInstance.postReq(":Volley:Tag:String",Params.URLPay.ORDER_SIMULATE,
                params,
                new SimulatePayResponse(params, payCallback),
                ErrorListeners.wrap(new NetworkErrorPayListener(payCallback))));
    }
}
