package com.kf.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.kf.framework.KFHelper;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device and network facts sent with every request.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /** Seconds since the epoch. */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) KFHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isOnline() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * The IP step of init runs only with a network; without one init goes straight to game start,
     * which then reports the failure.
     */
    public static boolean needRequestIp(Context context) {
        return isOnline();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetwork() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** "1" on a wifi network, otherwise "0". */
    public static String getWlan() {
        return "wifi".equals(getNetwork()) ? "1" : "0";
    }

    /** Screen size as width x height in pixels, e.g. "1080x1920". */
    public static String getResolution() {
        DisplayMetrics dm = KFHelper.getAppContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(KFHelper.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Hardware address of wlan0, e.g. "0a:1b:2c:3d:4e:5f"; "" when it cannot be read. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 (hex) of the Android id with the maker and model: stable for one device. */
    public static String getDeviceToken() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((getAndroidId() + Build.MANUFACTURER + Build.MODEL).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceCode() {
        return getDeviceToken();
    }
}
