/*
 * Reads facts about the installed app from the PackageManager: package, version and label as a
 * string map, and single values from the application's manifest meta-data. A failed package lookup
 * is printed and gives a partial map or null instead of an exception.
 */
package com.kf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AndroidMetaData {

    private AndroidMetaData() {
    }

    /**
     * packageName, versionCode, versionName and appName of the app, as text.
     */
    public static Map<String, String> getAppInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        PackageManager pm = context.getPackageManager();
        // Put before the try so the map holds packageName even when the package lookup fails.
        info.put("packageName", context.getPackageName());
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            info.put("versionCode", String.valueOf(packageInfo.versionCode));
            info.put("versionName", packageInfo.versionName);
            // getApplicationLabel may give a CharSequence; String.valueOf turns it into plain text
            // for the map.
            info.put("appName", String.valueOf(pm.getApplicationLabel(context.getApplicationInfo())));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The application's meta-data value named name, as text; null when it is absent.
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing key and a key mapped to null both give null; any other value, a number or
            // boolean included, becomes text through toString.
            if (metaData != null && metaData.get(name) != null) {
                return metaData.get(name).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
