/*
 * Sends gzip-compressed string requests to a fixed HTTP endpoint through Apache HttpClient and
 * returns the gunzipped UTF-8 reply, and also opens HTTP GET downloads as raw streams. executePost
 * builds the request, applies timeouts and an optional mobile-network proxy, sends it through
 * AdvancedHttpClient, then reads, unzips and decodes the body. The volatile httpPost and
 * isCanceled fields let cancel, possibly from another thread, abort a post that is in flight. Each
 * instance has one mRetryCount budget and one cancel flag, so their state carries over into later
 * executePost calls on the same instance.
 */
package com.priravan.sdk.middle.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.priravan.sdk.middle.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

/**
 * @description 网络引擎
 */
public class HttpEngine {
    public static final boolean IS_TEST = false;
    private static final String MAIN_URL = "http://api.appstore.example";
    private static final String PHP_FILE = "/ucsdk.php";
    /**
     * Given in seconds; executePost multiplies it by 1000, so the connect and socket timeouts are
     * 10000 ms each.
     */
    private static final int TIMEOUT = 10;
    private static final String PROP_HOST = "Host";

    private Context mContext;
    /**
     * Attempts left for executePost's loop. Each failed attempt takes one and nothing shown resets
     * it, so after a failure the next calls on this instance skip the loop and return null.
     */
    private int mRetryCount = 1;
    /**
     * Set by executePost before sending, so that cancel can reach the request being executed and
     * abort it.
     */
    private volatile HttpPost httpPost;
    /**
     * Once set it stays true, so later executePost calls on this instance return null before
     * sending.
     */
    private volatile boolean isCanceled = false;


    public HttpEngine(Context context) {
        mContext = context;
    }

    /** 返回下载文件的输入流
     * @param context
     * @param url
     * @return */
    public static Object[] downloadGet(Context context, String url) throws ClientProtocolException, IOException {
        LogUtils.e("downloadGet url:" + url);
        // No active network gives null instead of an attempt. Errors from execute are thrown to
        // the caller, not caught.
        if (!hasNetwork(context)) {
            LogUtils.e("downloadGet net is unavailable!");
            return null;
        }
        // A fresh client per call. On success it is not shut down because the returned stream
        // still reads from its connection.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        // 创建HttpGet实例
        HttpGet httpGet = new HttpGet(url);

        //设置请求和传输超时时间
        int timeout = 60 * 1000;
        // Both the connect and read timeouts are 60 * 1000 = 60000 ms.
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout);
        httpClient.setParams(httpParameters);

        // 发送HttpGet请求
        HttpResponse response = httpClient.execute(httpGet);
        int responseCode = response.getStatusLine().getStatusCode();
        if (responseCode == HttpStatus.SC_OK) {
            InputStream is = response.getEntity().getContent();
            long contentLength = response.getEntity().getContentLength();
            LogUtils.e("downloadGet -->response  len:" + contentLength);
            // Index 0 holds the InputStream and index 1 holds a boxed Long. This is unlike
            // download, which puts an Integer there.
            return new Object[]{is, contentLength};
        } else {
        	LogUtils.e("downloadGet -->response  code" + response.getStatusLine().getStatusCode());
            // A non-200 status closes the client's connections and returns null, so the caller
            // gets no stream to release.
            httpClient.getConnectionManager().shutdown();
            return null;
        }
    }

    /**判断是否有网络,true 有网络 false 无网络
     * @param context
     * @return */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active connection at all.
        if (ni == null || !ni.isAvailable()) {
            LogUtils.e("hasNetwork 网络异常");
            return false;
        }
        LogUtils.e("hasNetwork 网络良好");
        return true;
    }

    /**
     * 移动网络下按系统代理设置请求参数
     * @param httpParams
     */
    private void detectProxy(HttpParams httpParams) {
        // Any exception is logged and ignored, so the request goes ahead with direct routing and
        // params are left unchanged.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            //先根据接入点判断
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                // Only mobile connections get the system proxy; other network types always connect
                // directly.
                if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String socketHost = Proxy.getDefaultHost();
                    int socketPort = Proxy.getDefaultPort();
                    // A null host means no proxy is configured, so no route parameter is set.
                    if (socketHost != null) {
                        httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(socketHost, socketPort));
                        LogUtils.e("Use proxy host= "+socketHost +" port= "+socketPort);
                    }
                }
            }
        } catch (Exception e) {
        	LogUtils.e(e);
        }
    }

    private static byte[] unZipData(byte[] data, byte[] tempBytes, ByteArrayBuffer bab) throws IOException {
        // Clearing empties whatever the caller left in the shared buffer. executePost copies the
        // compressed bytes out first for this reason.
        bab.clear();
        byte[] sorceData = data;
        // Null or empty input is returned as it is, without any decompression.
        if (sorceData != null && sorceData.length > 0) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(sorceData);
                GZIPInputStream gzipStream = new GZIPInputStream(bais);

                int byteCount;
                while ((byteCount = gzipStream.read(tempBytes)) != -1) {
                    bab.append(tempBytes, 0, byteCount);
                }
                gzipStream.close();
                return bab.toByteArray();
            } catch (Exception e) {
            	LogUtils.e(e);
                sorceData = null;
            }
        }
        return sorceData;
    }

    /**
     * Encodes the string as UTF-8 and gzips it. A null or empty string returns null.
     */
    public static byte[] zipData(String requestBody) throws IOException {

        byte[] bs = null;
        if (requestBody != null && requestBody.length() > 0) {
            byte[] targetData = requestBody.getBytes("UTF-8");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(bos);
            zip.write(targetData);
            zip.close();
            bs = bos.toByteArray();
        }
        return bs;
    }


    public void cancel() {
        // The flag is set before abort so that the exception abort causes in executePost is
        // treated as a cancel and not retried.
        isCanceled = true;
        if (null != httpPost) {
            httpPost.abort();
        }
    }

    /**
     * retryCount counts extra attempts. For example, 2 gives up to 3 tries: the loop test sees 2
     * (now 1), then 1 (now 0), then 0 and stops.
     */
    public Object[] download(AdvancedHttpClient client, String apkUrl, int retryCount) {
        int retryNum = retryCount;

        InputStream inputStream = null;
        Integer contentLengthInt = null;

        // one attempt, then up to retryCount further attempts
        do {
            try {
                // A null client or a missing status line returns at once with a null stream,
                // without using the remaining retries.
                if (client == null)
                    return new Object[]{null, contentLengthInt};
                HttpGet request = new HttpGet(apkUrl);
                HttpResponse response = client.executeWithRetry(request);
                if (response == null || response.getStatusLine() == null)
                    return new Object[]{null, contentLengthInt};
                int httpCode = response.getStatusLine().getStatusCode();
                if (httpCode == HttpStatus.SC_OK) {
                    Header contentLength = response
                            .getFirstHeader("Content-Length");
                    if (contentLength != null) {
                        String contentLengthStr = contentLength.getValue();
                        // A header that is not a valid int, including lengths above
                        // Integer.MAX_VALUE, leaves the value null.
                        try {
                            contentLengthInt = Integer
                                    .parseInt(contentLengthStr);
                        } catch (Exception e) {
                            LogUtils.e("", e);
                        }
                    }
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        inputStream = entity.getContent();
                        // The loop ends only once a 200 response with an entity has given a
                        // stream. Non-200 codes and exceptions go on to the next attempt.
                        break;
                    }
                } else {
                    LogUtils.w("Download httpCode = " + httpCode);
                }
            } catch (Exception e) {
                LogUtils.e("", e);
            }
        } while (retryNum-- > 0);
        // Holds {stream or null, length or null}. A length parsed on an earlier attempt can remain
        // even when no stream is returned.
        return new Object[]{inputStream, contentLengthInt};

    }

    public String executePost(String data) {
    	String urlStr = MAIN_URL + PHP_FILE;
        byte[] packData;
        // Stored in the field before anything else so cancel can abort this exact request.
        httpPost = new HttpPost(urlStr);
        try {
            packData = zipData(data);
        } catch (Exception e) {
        	LogUtils.e(e);
            return null;
        }
        // The Host header replaces the host taken from the URL, so the server sees this virtual
        // host name.
        httpPost.addHeader(PROP_HOST, "store.appstore.example");
        HttpEntity httpEntity = new ByteArrayEntity(packData);
        httpPost.setEntity(httpEntity);
		 
        HttpParams params = new BasicHttpParams();
        // Set the connection and request timeout
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
		 
		 //定制代理网络
        detectProxy(params);

        String responseJsonString = null;
        AdvancedHttpClient client = new AdvancedHttpClient(params);
        while (mRetryCount > 0) {
            try {
                LogUtils.v("request ==================>> " + urlStr);
                LogUtils.v(data);
                LogUtils.v("request <<================== " + urlStr);
                LogUtils.v(" ");
                
                // Checked before sending to skip the network call when cancel came first.
                if (isCanceled()) {
                	LogUtils.w("http request canceled !!");
                    return null;
                }
                
                HttpResponse response = client.executeWithRetry(httpPost);
                
                // Checked again after sending, so a response that arrives after cancel is thrown
                // away.
                if (isCanceled()) {
                	LogUtils.w("http request canceled !!");
                    return null;
                }
                
                if (response != null && response.getStatusLine() != null) {
                    int httpCode = response.getStatusLine().getStatusCode();
                    LogUtils.v("httpCode = " + httpCode + ", url = " + urlStr);
                    if (httpCode == HttpStatus.SC_OK) {
                        try {
                            InputStream is = response.getEntity().getContent();
                            // Reads the whole body, starting with 1024 bytes of capacity that
                            // grows as data is appended.
                            ByteArrayBuffer bab = new ByteArrayBuffer(1024);
                            byte[] tempBytes = new byte[1024];
                            int byteCount;
                            while ((byteCount = is.read(tempBytes)) != -1) {
                            	bab.append(tempBytes, 0, byteCount);
                            }
                            // The copy is taken before unZipData clears bab, which this same
                            // buffer is passed into.
                            byte[] zipped = bab.toByteArray();
                            
                            byte[] unzipped = unZipData(zipped, tempBytes, bab);
                            
                            // A failed unzip leaves the result null, but the break below still
                            // ends the loop without a retry.
                            if (unzipped != null) {
                                responseJsonString = new String(unzipped, "UTF-8");
                                LogUtils.v("response =================>> " + urlStr);
                                LogUtils.v(responseJsonString);
                                LogUtils.v("response <<================= " + urlStr);
                            }

                            if (httpCode != HttpStatus.SC_OK) {
                            	LogUtils.w("Real response data:\n" + new String(zipped) + "\n");
                            	LogUtils.w("bab length " + bab.length());
                            }
                            break;
                        } catch (Exception e) {
                        	// A failure while reading or decoding the body uses up one attempt.
                        	LogUtils.e(e);
                            mRetryCount--;
                        }
                    } else {
                    	LogUtils.e("Retry to request!");
                        mRetryCount--;
                    }
                } else {
                	LogUtils.e("response/getStatusLine() is null retry to request");
                    mRetryCount--;
                }
            } catch (Exception e) {
            	LogUtils.e(e);
                // After abort, executeWithRetry throws. Checking the flag here returns null
                // instead of counting a retry.
                if (isCanceled()) {
                	LogUtils.w("http request canceled !!");
                    return null;
                }
                mRetryCount--;
                LogUtils.e("connect fail retry to request");
            }
        }
        // Null when cancelled, when no attempts were left, or when every attempt failed.
        return responseJsonString;
    }

    public boolean isCanceled() {
        return isCanceled;
    }
}
