/*
 * Builds Volley requests that send an AES-encrypted JSON body and expect an AES-encrypted JSON
 * reply. The static helpers build the payload as an "info" object of device, session, channel and
 * game data plus an optional "param" object made from a caller map. getBody encrypts the stored
 * JSON with the key from SDKNativeWrapper.getKey, and parseNetworkResponse decrypts the reply with
 * that key and parses it into a JSONObject for the listener. The channel and game key are looked
 * up once and cached in static fields; if either is missing, KFInitializationException is thrown.
 * SESSION is static state read each time the common parameters are built.
 */
package com.kf.framework.volley;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.kf.framework.KFHelper;
import com.kf.framework.SDKNativeWrapper;
import com.kf.framework.SDKPluginWrapper;
import com.kf.framework.exception.KFInitializationException;
import com.kf.framework.java.KFSDK;
import com.kf.framework.util.AESUtil;
import com.kf.framework.util.CommonUtil;
import com.kf.utils.AndroidMetaData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKRequest extends Request<JSONObject> {
    /**
     * Read on every getCommonParams call, so a new value affects payloads built afterwards but not
     * ones already built.
     */
    public static String SESSION = "";
    protected static StringBuffer sb;
    /**
     * Cached after the first successful manifest lookup; while null or empty, the next getCp_num
     * call reads it again.
     */
    protected static String cp_num;
    protected static String gameKey;
    private Response.Listener<JSONObject> listener;
    protected Map<String, String> params;
    /**
     * Plaintext payload that getBody encrypts, whatever HTTP method the request uses.
     */
    private JSONObject postJsonObject;

    /**
     * Always uses POST; the other constructor takes the method explicitly.
     */
    public SDKRequest(String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.postJsonObject = jsonObject;
    }

    /**
     * method is any Request.Method value; the builder passes GET and PUT here.
     */
    public SDKRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.postJsonObject = jsonObject;
    }

    /**
     * Builds a new object on each call and returns null if any put throws JSONException;
     * KFInitializationException from the channel or game key lookup is not caught here and reaches
     * the caller.
     */
    public static JSONObject getCommonParams() {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "4.0.0");
            jsonObject.put("os", "android");
            jsonObject.put("osver", Build.VERSION.RELEASE);
            jsonObject.put("wlan", CommonUtil.getWlan());
            jsonObject.put("network", CommonUtil.getNetwork());
            jsonObject.put("channel", SDKRequest.getCp_num());
            jsonObject.put("root", 0);
            // Avoids repeating the brand: manufacturer "Acme" with model "Acme X1" gives "Acme
            // X1", while model "X1" gives "AcmeX1" with no separator.
            if (Build.MODEL.contains(Build.MANUFACTURER)) {
                jsonObject.put("device", Build.MODEL);
            } else {

                jsonObject.put("device", Build.MANUFACTURER + Build.MODEL);
            }
            jsonObject.put("session", SESSION);
            jsonObject.put("lang", CommonUtil.getLang());
            jsonObject.put("gamekey", SDKRequest.getGameKey());
            jsonObject.put("devicetoken", CommonUtil.getDeviceToken());
            jsonObject.put("accept", 0);
            // Base64.DEFAULT wraps the output into lines and ends it with a newline, and getBytes
            // uses the platform default charset.
            jsonObject.put("cookie", new String(Base64.encode(SDKRequest.getCookie().getBytes(), Base64.DEFAULT)));//base64加密
            jsonObject.put("resolution", CommonUtil.getResolution());
            jsonObject.put("source", KFSDK.SOURCE);
            // When the developer info has no such key, get returns null, and org.json's put with a
            // null value removes the key, so "cp" or "sdkversion" is then left out.
            jsonObject.put("cp", SDKPluginWrapper.getDeveloperInfo().get("channel"));
            jsonObject.put("sdkversion", SDKPluginWrapper.getDeveloperInfo().get("channelSdkVersion"));

        } catch (JSONException e) {
            return null;
        }
        return jsonObject;

    }

    /**
     * Joins 17 fixed-position fields with "|", so adding or removing a field moves every field
     * after it.
     */
    private static String getCookie() {
        StringBuilder sb = new StringBuilder();
        sb.append("channel");
        sb.append("|");
        sb.append(CommonUtil.isOnline() ? "1" : "0"); // 1:联网 0:离线
        sb.append("|");
        sb.append(CommonUtil.getResolution());
        sb.append("|");
        sb.append("android" + Build.VERSION.RELEASE);
        sb.append("|");
        sb.append(Build.MANUFACTURER); //手机品牌
        sb.append("|");
        sb.append("4.0.0");
        sb.append("|");
        sb.append(CommonUtil.getWlan());
        sb.append("|");
        sb.append(CommonUtil.getNetwork());
        sb.append("|");
        sb.append(CommonUtil.getMacAddress()); // mac
        sb.append("|");

        if (Build.MODEL.contains(Build.MANUFACTURER)) {

            sb.append(Build.MODEL);
        } else {
            // Same brand-dedup rule as the "device" field in getCommonParams.
            sb.append(Build.MANUFACTURER + Build.MODEL);
        }
        sb.append("|");
        sb.append(CommonUtil.getAndroidId());
        sb.append("|");
        sb.append(Locale.getDefault().toString()); // zh_CN
        sb.append("|");
        // Empty fields still emit their separators, so the field count stays the same.
        sb.append("");
        sb.append("|");
        sb.append("1");
        sb.append("|");
        sb.append("");
        sb.append("|");
        // If the key is missing, StringBuilder appends the text "null".
        sb.append(SDKPluginWrapper.getDeveloperInfo().get("gameType"));
        sb.append("|");
        sb.append(SDKPluginWrapper.getDeveloperInfo().get("gameVersion"));
        return sb.toString();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Receives the decrypted JSON produced by parseNetworkResponse.
        listener.onResponse(response);
    }

    /**
     * Reads the HJR_CHANNEL manifest meta-data on first use and caches it; an empty value throws
     * instead of caching.
     */
    private static String getCp_num() {

        if (TextUtils.isEmpty(cp_num)) {
            cp_num = AndroidMetaData.getMetaValue(KFHelper.getAppContext(), "HJR_CHANNEL");
            if (TextUtils.isEmpty(cp_num))
                throw new KFInitializationException("can not find meta-data HJR_CHANNEL in Androidmanifest.xml");
        }
        return cp_num;
    }

    /**
     * Same lazy caching as getCp_num, but the HJR_GAMEKEY value comes from the developer info map.
     */
    public static String getGameKey() {
        if (TextUtils.isEmpty(gameKey)) {
            gameKey = SDKPluginWrapper.getDeveloperInfo().get("HJR_GAMEKEY");
            if (TextUtils.isEmpty(gameKey))
                throw new KFInitializationException("can not find HJR_GAMEKEY");
        }

        return gameKey;
    }

    /**
     * Produces {"info": {...}, "param": {...}}; "param" is left out for a null or empty map, and
     * if getCommonParams returns null, put removes "info" as well.
     */
    public static JSONObject makePostJSONData(HashMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", getCommonParams());
            if (null != params && !params.isEmpty()) {
                // The map is turned into JSON text and parsed again; for example, {uid=5,
                // name="a"} becomes {"uid":5,"name":"a"}, in HashMap iteration order.
                jsonObject.put("param", new JSONObject(mapToJson(params)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;

    }

    /**
     * Recurses into nested maps, quotes strings with JSONObject.quote, and writes numbers,
     * booleans and JSONObjects as their text; a null or empty map gives "".
     */
    public static String mapToJson(Map<String, Object> params) {
        if (null != params && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            for (Map.Entry<String, Object> entrySet : params.entrySet()) {
                sb.append("\"");
                sb.append(entrySet.getKey());
                sb.append("\":");
                if (entrySet.getValue() instanceof Map) {
                    sb.append(mapToJson((Map<String, Object>) entrySet.getValue()));
                } else if (entrySet.getValue() instanceof String) {
                    sb.append(JSONObject.quote(entrySet.getValue().toString()));
                } else if (entrySet.getValue() instanceof Number || entrySet.getValue() instanceof Boolean) {
                    sb.append(entrySet.getValue());
                } else if (entrySet.getValue() instanceof JSONObject) {
                    sb.append(entrySet.getValue());
                }
                sb.append(",");


            }
            // Removes the comma after the last entry; the map is known to be non-empty here, so
            // that comma exists.
            sb.deleteCharAt(sb.lastIndexOf(","));
            sb.append("}");
            return sb.toString();

        } else {
            return "";
        }
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        // AES加密
        String json = AESUtil.encode(postJsonObject.toString(), postJsonObject.toString().length(), SDKNativeWrapper.getKey());
        return json.getBytes();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return params;

    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // AES解密
        try {
            // Volley's parseCharset takes the charset from Content-Type and falls back to
            // ISO-8859-1 when none is given.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A decrypted text that is not valid JSON throws JSONException, which turns into a
            // ParseError sent to the error listener.
            JSONObject json = new JSONObject(AESUtil.decode(str, str.length(), SDKNativeWrapper.getKey()));
            // Cache metadata comes from the response headers, not from the decrypted body.
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }

    }

}
