/*
 * Static facade over the KFApplication singleton, plus global switches that must be set before
 * that application's onCreate reads them. The log switches change Volley, KFLog and the
 * error-dialog flag together. Small helpers cover encoding, ending the process and reading a
 * device code.
 */
package com.kf.framework;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.android.volley.VolleyLog;
import com.kf.framework.exception.KFRuntimeException;
import com.kf.framework.util.CommonUtil;
import com.kf.utils.KFLog;
import com.kf.utils.uncexc.UnCExcCustomJob;

/**
 * SDK 提供给外部调用的接口类，查看 KFHelper 文件查看 SDK 调用的相关接口
 */
public class KFHelper {

	/**
	 * Read by KFApplication.setUnCatchExc. If it is still null while crash handling is on, a
	 * CrashReportJob is stored here.
	 */
	public static UnCExcCustomJob unCExcCustomJob;

	// 是否捕获非正常异常
	public static boolean isSupportUnCatchExc = true;

	// 是否 打开错误抛出框 (默认 for friendly error show)
	public static boolean isShowErrorDialog = false;

	/**
	 * 是否使用 框架内部的非正常异常捕获抛出器
	 */
	public static void isSupportUnCatchExc(boolean isSupportUnCatchExc) {
		// Only takes effect if called before KFApplication.onCreate, which reads the flag once to
		// install the handler.
		KFHelper.isSupportUnCatchExc = isSupportUnCatchExc;
	}

	public static void setUnCExcCustomJob(UnCExcCustomJob unCExcCustomJob) {
		KFHelper.unCExcCustomJob = unCExcCustomJob;
	}

	private KFHelper() {}

    // 对字符进行编码
    public static String base64encode(String str) {
		// getBytes uses the platform default charset, and Base64.DEFAULT wraps long output and
		// ends it with a newline.
		return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
	}

	public static String getPackageName() {
		if (KFApplication.getInstance() == null) {
			throw new KFRuntimeException("you are not setting KFApplication");
		}

		// Returns the package name set during onCreate. It is null if the instance exists but
		// onCreate has not run yet.
		return KFApplication.TAG;
	}

	public static String getAPPName() {
		KFApplication kfApplicationInstance = KFApplication.getInstance();

		if (kfApplicationInstance == null) {
			throw new KFRuntimeException("you are not setting KFApplication");
		}

		return kfApplicationInstance.getAppName();
	}

	public static Context getAppContext() {
        KFApplication kfApplicationInstance = KFApplication.getInstance();

        if (kfApplicationInstance != null) {
            return kfApplicationInstance.getApplicationContext();
        }

        throw new KFRuntimeException("can not get application context, you are not setting KFApplication");
    }

    public static void cancelAllFrameworkLog() {
        VolleyLog.DEBUG = false;
        KFLog.cancelAllKFLogs();
        isShowErrorDialog = false;
    }

    public static void openAllFrameworkLog() {
        VolleyLog.DEBUG = true;
        KFLog.openAllFKLogs();
        isShowErrorDialog = true;
    }

    /**
     * 结束本 APP 的进程
     */
    public static void killAppProcess() {
        // On API 18 and above this kills the current process by pid; older versions call
        // System.exit with status 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            System.exit(0);
        }
    }

	public static String getDeviceCode() {
        String deviceCodeInfo = "";
        try {
            deviceCodeInfo = CommonUtil.getDeviceCode();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this message is returned instead of an exception, so callers must compare
            // the string to detect an error.
            deviceCodeInfo = "get DeviceCode error!, please check";
        }

        return deviceCodeInfo;
    }
}
