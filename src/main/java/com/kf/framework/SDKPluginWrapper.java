/*
 * Holds process-wide static state for the plugin layer: the current Context, main and GL thread
 * handlers, an activity lifecycle callback, and developer settings read from the
 * developer.properties asset. getDeveloperInfo loads those settings once and caches them, and
 * getPluginConfigure derives the plugin mapping from them. initPlugin builds a plugin by
 * reflection with the current Context, so init, changeContext or initFromNativeActivity must run
 * first. The lifecycle methods forward to the callback registered by setActivityCallback, and the
 * two run methods pick a dispatch route from whichever handler or view has been set.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.kf.utils.KFLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SDKPluginWrapper {
    protected static Context sContext = null;
    protected static GLSurfaceView sGLSurfaceView = null;
    protected static Handler sMainThreadHandler = null;
    protected static Handler sGLThreadHandler = null;
    private static IActivityCallback activityCallback = null;

    /**
     * Lazily created cache of developer settings; it stays null until the first getDeveloperInfo
     * call.
     */
    private static Hashtable<String, String> developerInfo = null;

    private static String[] arrPlugins = {
            "PluginUser",
            "PluginStatistic",
            "PluginIAP"
    };

    /**
     * Only takes effect once getDeveloperInfo has created the table. An earlier call is silently
     * dropped and is not part of the later load.
     */
    public static void addDeveloperInfo(String key, String value) {
        if (null != developerInfo) {
            developerInfo.put(key, value);
        }
    }

    /**
     * Same as init: it replaces the context but creates the main-thread Handler only on the first
     * call. That Handler binds to the calling thread's Looper and throws if the thread has none,
     * so the first call belongs on the UI thread.
     */
    public static void changeContext(Context context) {
        sContext = context;

        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Hashtable<String, String> getDeveloperInfo() {
        if (null == developerInfo) {
            developerInfo = new Hashtable<String, String>();

            Properties properties = new Properties();
            try {
                AssetManager assetManager = KFApplication.getApplication().getAssets();
                InputStream inputStream = assetManager.open("developer.properties");
                try {
                    properties.load(inputStream);
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
            for (Map.Entry<Object, Object> i : entrySet) {
                developerInfo.put(i.getKey().toString(), i.getValue().toString());
            }
        }

        return developerInfo;
    }

    /**
     * Example: with PluginUser=UserA and channel=abc in the properties, the result is
     * {PluginUser=UserA, PluginStatistic=StatisticKF}.
     */
    public static Hashtable<String, String> getPluginConfigure() {
        Hashtable<String, String> configuration = new Hashtable<>();
        Hashtable<String, String> developerInfo = getDeveloperInfo();
        Set<String> developerKeys = developerInfo.keySet();

        for (String key : developerKeys) {
            if (key.startsWith("Plugin")) {
                configuration.put(key, developerInfo.get(key));
            }
        }

        // Expects a channel entry. A channel containing "reverse" or "baidufromcp" discards every
        // configured plugin and forces the three KF defaults.
        if (getDeveloperInfo().get("channel").toString().contains("reverse") || getDeveloperInfo().get("channel").toString().contains("baidufromcp")) {
            configuration.clear();
            configuration.put("PluginUser", "UserKF");
            configuration.put("PluginStatistic", "StatisticKF");
            configuration.put("PluginIAP", "PayKF");
        }

        if (!configuration.containsKey("PluginStatistic")) {
            configuration.put("PluginStatistic", "StatisticKF");
        }

        return configuration;
    }

    /**
     * Reads the public PluginType field, declared or inherited, reflectively. Returns -1 when the
     * field is absent, inaccessible or not an Integer value.
     */
    protected static int getPluginType(Object obj) {
        int ret = -1;
        Class curClass = obj.getClass();
        try {
            Field field = curClass.getField("PluginType");
            ret = (int) field.get(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static void init(Context context) {
        sContext = context;

        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler();
        }
    }

    /**
     * Sets only the context and creates no Handler. Unless init or changeContext ran before,
     * runOnMainThread then falls back to Activity.runOnUiThread.
     */
    protected static void initFromNativeActivity(Activity activity) {
        sContext = activity;
    }

    protected static Object initPlugin(String className) {
        Object ret = null;

        KFLog.i("class name : ----" + className + "----");

        Class C = null;

        try {

            // Accepts JNI-style names, e.g. com/kf/UserKF becomes com.kf.UserKF.
            C = Class.forName(className.replace('/', '.'));

        } catch (ClassNotFoundException e) {
            KFLog.e("Class " + className + " not found.");
            e.printStackTrace();
            return ret;
        }

        try {
            Context context = getContext();
            // Needs a constructor taking exactly one Context. Null is returned when the class is
            // absent, no context is set, or construction throws.
            if (null != context) {
                Constructor<?> ctor = C.getDeclaredConstructor(Context.class);
                ret = ctor.newInstance(context);
            } else {
                KFLog.e("Plugin " + className + " wasn't initialized.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each lifecycle method below forwards to the registered callback and is a no-op when none is
     * set.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != activityCallback) {
            KFLog.d("kf_framework:onActivityResult invoked");
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        if (null != activityCallback) {
            activityCallback.onBackPressed();
            KFLog.d("kf_framework:onBackPressed invoked");
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (null != activityCallback) {
            activityCallback.onConfigurationChanged(newConfig);
            KFLog.d("kf_framework:onConfigurationChanged invoked");
        }
    }

    public static void onDestroy() {
        if (null != activityCallback) {
            activityCallback.onDestroy();
            KFLog.d("kf_framework:onDestroy invoked");
        }
    }

    public static void onNewIntent(Intent intent) {
        if (null != activityCallback) {
            activityCallback.onNewIntent(intent);
            KFLog.d("kf_framework:onNewIntent invoked");
        }
    }

    public static void onPause() {
        if (null != activityCallback) {
            activityCallback.onPause();
            KFLog.d("kf_framework:onPause invoked");
        }
    }

    public static void onRestart() {
        if (null != activityCallback) {
            activityCallback.onRestart();
            KFLog.d("kf_framework:onRestart invoked");
        }
    }

    public static void onResume() {
        if (null != activityCallback) {
            activityCallback.onResume();
            KFLog.d("kf_framework:onResume invoked");
        }
    }

    public static void onStop() {
        if (null != activityCallback) {
            activityCallback.onStop();
            KFLog.d("kf_framework:onStop invoked");
        }
    }

    /**
     * Prefers the GLSurfaceView's queue, then the GL handler. With neither set, the runnable runs
     * synchronously on whatever thread called this.
     */
    public static void runOnGLThread(final Runnable runnable) {
        if (sGLSurfaceView != null) {
            sGLSurfaceView.queueEvent(runnable);
        } else if (sGLThreadHandler != null) {
            sGLThreadHandler.post(runnable);
        } else {
            KFLog.i("call back invoked on main thread");
            runnable.run();
        }
    }

    /**
     * Posts through the handler made by init or changeContext. Without it, this falls back to
     * runOnUiThread only if the context is an Activity; otherwise the runnable never runs.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (null != sMainThreadHandler) {
            sMainThreadHandler.post(runnable);
        } else {
            if (null != sContext && sContext instanceof Activity) {
                Activity activity = (Activity) sContext;
                activity.runOnUiThread(runnable);
            }
        }
    }

    public static void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public static void setGLSurfaceView(GLSurfaceView GLSurfaceView) {
        sGLSurfaceView = GLSurfaceView;
    }

}
