/*
 * Collects device, network, storage and package facts through static helpers that take a Context
 * or a path and return a plain value; many of them catch failures and return a default such as
 * null, "", 0 or -1 instead of throwing. Hidden platform APIs (SystemProperties,
 * AssetManager.addAssetPath and a Resources constructor) are reached through reflection. Shared
 * state is the static StatFs reused by both free-space queries, plus SharedPreferences entries
 * that cache the device-info array and a generated device id, so later calls return the first
 * stored value. Device identity is resolved by chaining getIMEI, getMAC and getIMSI in that order.
 */
package com.priravan.sdk.middle.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;

public class SysUtils {
	public static final String TAG = "SysUtils";

	public static final String EX_VER = "1";

	public static final String VERSION = "4.0.3";
	public static final int VERSIONCODE = 4003;

	public static final int SUPPORT_VER = 1;

	private static final String KEY_DEVICEINFO = "key_deviceinfo";

	public static final String PREFS_NAME = "login_info";

	private static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
	private static final String KERNEL_PATH = "/proc/version";

	/**
	 * Each ABI flag is a distinct bit so getABI can OR two matches together; for example
	 * armeabi-v7a plus armeabi gives 2 | 1 = 3.
	 */
	public static final int ABI_ARMEABI = 1 << 0;
	public static final int ABI_ARMEABI_V7A = 1 << 1;
	public static final int ABI_X86 = 1 << 2;

	public static final int ABI_MIPS = 1 << 3;

	private static final String STR_ABI_ARMEABI = "armeabi";
	private static final String STR_ABI_ARMEABI_V7A = "armeabi-v7a";
	private static final String STR_ABI_X86 = "x86";
	private static final String STR_ABI_MIPS = "mips";
	private static final String KEY_PROP_ABI = "ro.product.cpu.abi";
	private static final String KEY_PROP_ABI2 = "ro.product.cpu.abi2";
	/**
	 * Values returned by getNetOP; MOB_TYPE_NULL also covers an empty IMSI or a prefix that
	 * matches none of the checked ones.
	 */
	public static final int MOB_TYPE_NULL = 0;
	public static final int MOB_TYPE_YIDONG = 1;
	public static final int MOB_TYPE_LIANTONG = 2;
	public static final int MOB_TYPE_DIANXIN = 3;
	/**
	 * Values returned by getNetType, which returns 0 when there is no available mobile or Wi-Fi
	 * network.
	 */
	public static final int NET_TYPE_MOBILE = 1;
	public static final int NET_TYPE_WIFI = 2;

	/**
	 * One StatFs shared by getAvailableSpace and getExternalSpace: created on first use, then
	 * pointed at each new path with restat instead of being rebuilt.
	 */
	private static StatFs sStatFs = null;

	/** 判断网络是否可用 */
	public static boolean IsActiveNetwork(Context context) {
		// 得到ConnectivityManager
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a null check, so a network that is known but not yet connected still counts as
		// active; isNetworkDisabled additionally requires isConnected.
		NetworkInfo myNetWorkInfo = cm.getActiveNetworkInfo();
		if (myNetWorkInfo != null) {
			return true;
		} else {
			return false;
		}

	}

	@SuppressWarnings("deprecation")
	public static String Cache(Context context) {
		return context.getCacheDir().getPath();
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel for positive input: density 2.0
		// and 10.3dp give 20.6 + 0.5 = 21.1, so 21.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static String formatFileSize(long textSize) {
		return formatFileSize(textSize, false);
	}

	public static String formatFileSize(long textSize, boolean isASCII) {
		return formatFileSize(textSize, isASCII, true);
	}

	public static String formatFileSize(long textSize, boolean isASCII,
			boolean retain2bits) {
		// The two-decimal pattern is used below 10 MB and the one-decimal pattern below 100 MB,
		// and only when isASCII is true; otherwise the float is concatenated directly.
		DecimalFormat format2 = new DecimalFormat(retain2bits ? "#.00" : "#");
		DecimalFormat format1 = new DecimalFormat(retain2bits ? "#.0" : "#");
		// Thresholds are checked in ascending order, so each branch handles sizes from the
		// previous limit up to its own, and precision drops as the value grows.
		if (textSize == 0L) {
			return textSize + "M";
		} else if (textSize < 1024L) {
			return textSize + "B";
		} else if (textSize < 10240L) {
			// Scales by 100 in long arithmetic before dividing so two decimals survive: 1536 gives
			// 100 * 1536 / 1024 = 150, then 150 / 100f = 1.5, so "1.5K".
			return String.valueOf((100L * textSize / 1024L) / 100f) + "K";
		} else if (textSize < 102400L) {
			return String.valueOf((10L * textSize / 1024L) / 10f) + "K";
		} else if (textSize < 1048576L) {
			return (textSize / 1024L) + "K";
		} else if (textSize < 10485760L) {
			// For 5 MB (5242880) the scaled value is 500, giving 5.0; isASCII formats it as
			// "5.00M" through "#.00", otherwise it becomes "5.0M".
			return isASCII ? format2
					.format((100L * textSize / 1024L / 1024L) / 100f) + "M"
					: (100L * textSize / 1024L / 1024L) / 100f + "M";
		} else if (textSize < 104857600L) {
			return isASCII ? format1
					.format((10L * textSize / 1024L / 1024L) / 10f) + "M"
					: (10L * textSize / 1024L / 1024L) / 10f + "M";
		} else if (textSize < 1073741824L) {
			return (textSize / 1024L / 1024L) + "M";
		} else {
			// Everything from 1 GB upward is shown in gigabytes with up to two decimals and no
			// upper unit.
			return (100L * textSize / 1024L / 1024L / 1024L) / 100f + "G";
		}
	}

	public static int getABI() {
		String abi = getSystemProperty(KEY_PROP_ABI);
		String abi2 = getSystemProperty(KEY_PROP_ABI2);
		// Combines both ABI properties into one bitmask; an unset or unknown value contributes 0.
		return matchABI(abi) | matchABI(abi2);
	}

	/**
	 * 获取apk包的资源
	 * 
	 * @param apkPath
	 *            apk包的路径
	 * @return Resources
	 */
	public static Resources getAPKResources(Context context, String apkPath)
			throws Exception {
		// Builds an AssetManager by reflection and registers the APK path with addAssetPath so it
		// can read that package's resources.
		Class assetManagerClass = Class.forName("android.content.res.AssetManager");
		// 创建出AssetManager

		Object assetManager = assetManagerClass.getConstructor(
				new Class[] {}).newInstance(new Object[] {});
		// 然后加入apk包的路径

		Method method = assetManagerClass.getDeclaredMethod("addAssetPath", new Class[] { String.class });
		method.invoke(assetManager, new Object[] { apkPath });
		// 调用AssetManager来实例化外部资源

		Class paramTypes[] = new Class[3];
		paramTypes[0] = assetManager.getClass();
		paramTypes[1] = context.getResources().getDisplayMetrics().getClass();
		paramTypes[2] = context.getResources().getConfiguration().getClass();
		// The Resources constructor takes the host's display metrics and configuration, so the
		// external resources resolve for the same density and locale as the caller; reflection
		// failures propagate to the caller.
		Constructor resourcesConstuctor = Resources.class
				.getConstructor(paramTypes);
		Object obj[] = new Object[3];
		obj[0] = assetManager;
		obj[1] = context.getResources().getDisplayMetrics();
		obj[2] = context.getResources().getConfiguration();
		return (Resources) resourcesConstuctor.newInstance(obj);

	}

	public static int getAppVersionCode(Context context) {
		int version = 0;
		PackageManager manager = context.getPackageManager();
		try {
			// A missing package leaves the default, so getAppVersionCode returns 0 and
			// getAppVersionName returns "".
			PackageInfo packageInfo = manager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getAppVersionName(Context context) {
		String version = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static long getAvailableSpace(String path) {
		long ret = -1;
		if (path == null) {
			return ret;
		}
		try {
			// Reusing the shared StatFs means a call between another thread's restat and its block
			// reads would see the other path's numbers.
			if (sStatFs == null) {
				sStatFs = new StatFs(path);
			} else {
				sStatFs.restat(path);
			}
			// Casting to long before multiplying keeps large volumes from overflowing int:
			// 1,000,000 blocks of 4096 bytes is about 4.1e9; any failure returns -1.
			ret = (long) sStatFs.getAvailableBlocks()
					* sStatFs.getBlockSize();
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return ret;
	}

	public static String getCpuFreq() {
		return readKernelInfo(CPU_MAX_FREQ_PATH);
	}

	@SuppressLint("NewApi")
	public static JSONArray getDeviceInfo(Context context) {
		JSONArray jArr = null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The device-info array is computed once and cached as JSON text under KEY_DEVICEINFO in
		// the default preferences; blank or missing text triggers a rebuild.
		String dev_info = sp.getString(KEY_DEVICEINFO, null);
		if (dev_info == null || dev_info.trim().length() == 0) {
			String chipset_name = getSystemProperty("ro.board.platform");
			int cpu_num = getNumCores();
			String cpu_hz = getCpuFreq();
			float lcd_density = context.getResources().getDisplayMetrics().density;

			boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
			boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
			boolean is_tablet = xlarge || large;

			// Element order is fixed: chipset, core count, max CPU frequency text, RAM in MB,
			// density as a string, tablet flag; null strings are stored as "".
			jArr = new JSONArray();
			jArr.put(chipset_name == null ? "" : chipset_name);
			jArr.put(cpu_num);
			jArr.put(cpu_hz == null ? "" : cpu_hz);
			jArr.put(getRAM());
			jArr.put(String.valueOf(lcd_density));
			jArr.put(is_tablet);

			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_DEVICEINFO, jArr.toString());
			// commit writes synchronously, so the cache is on disk before the array is returned.
			editor.commit();
		} else {
			try {
				// If the stored text no longer parses, the error is logged and null is returned
				// without rebuilding the cache.
				jArr = new JSONArray(dev_info);
			} catch (JSONException e) {
				LogUtils.e(TAG, e);
			}
		}

		return jArr;
	}

	/**
	 * 获取文件目录
	 */
	public static String getDir(Context mContext) {
		String DIR;
		// Uses a directory on external storage when it is mounted, otherwise one under the app
		// cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			DIR = Environment.getExternalStorageDirectory() + "/usercenter";
		} else {
			DIR = mContext.getCacheDir() + "/usercenter";
		}
		File file = new File(DIR);
		// mkdir creates only the last path segment, which is enough because both parent
		// directories already exist when chosen above.
		if (!file.exists())
			file.mkdir();
		LogUtils.e("adDir:" + DIR);
		return DIR;
	}

	public static long getExternalSpace() {
		long ret = -1;
		String path = null;
		try {
			File dir = Environment.getExternalStorageDirectory();
			path = dir.getPath();
			if (sStatFs == null) {
				sStatFs = new StatFs(path);
			} else {
				sStatFs.restat(path);
			}
			ret = (long) sStatFs.getAvailableBlocks()
					* sStatFs.getBlockSize();
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return ret;
	}

	/**
	 * 获取imei信息，取不到时用mac来代替，并在第一次生成时保存
	 * 
	 * @param c
	 *            需要上下文
	 */
	public static String getIMEI(Context c) {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// When the telephony id is empty, a previously saved id under "deviceId" in PREFS_NAME
			// is used, so the fallback stays stable across calls.
			imei = tm.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				imei = settings.getString("deviceId", "");
				if (TextUtils.isEmpty(imei)) {
					// The generated id is "anz" plus the MAC with colons removed, and it is saved
					// on first generation; an empty MAC yields just "anz".
					imei ="anz"+ getMAC(c).replace(":", "");
					settings.edit().putString("deviceId", imei).commit();
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}

		return imei;
	}

	/**
	 * 获取IMSI
	 */
	public static String getIMSI(Context c) {
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = "";
		try {
			// A thrown exception and an empty result both become "", so callers never see null
			// here.
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			LogUtils.e("", e);
			return "";
		}
		if (TextUtils.isEmpty(imsi)) {
			return "";
		}
		return imsi;
	}

	public static String getIP(Context context) {
		String ip = "";

		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Only a Wi-Fi address is reported; with Wi-Fi off or no connection info the result is "".
		if (wm.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			return ip;
		}

		WifiInfo info = wm.getConnectionInfo();
		if (info == null) {
			return ip;
		}

		ip = intToIp(info.getIpAddress());
		return ip;
	}

	public static String getInside(Context mContext) {
		return mContext.getFilesDir().getAbsolutePath() + "/anzhi_usercenter";
	}

	public static String getJarSignature(String jarFile) throws Exception {
		if (jarFile == null)
			return null;
		String sKey = "";
		String sSign = "";
		ArrayList<ZipEntry> certEntries = new ArrayList<ZipEntry>();
		ZipFile        zip     = new ZipFile(jarFile);
		Enumeration<? extends ZipEntry> enu     = zip.entries();

		while (enu.hasMoreElements()) {
			ZipEntry entry = enu.nextElement();
			String entryName = entry.getName();
			// Only META-INF entries ending in .RSA or .DSA are treated as signature blocks; the
			// check is case-sensitive.
			if ((entryName.startsWith("META-INF/"))
					&& ((entryName.endsWith(".RSA")) || (entryName.endsWith(".DSA"))))
				certEntries.add(entry);
		}

		// Sorting by upper-cased name makes the order of concatenated keys and signatures, and
		// therefore the final hashes, independent of zip entry order.
		Collections.sort(certEntries, new Comparator<ZipEntry>() {
			public int compare(ZipEntry entry1, ZipEntry entry2) {
				if ((entry1 == null) || (entry2 == null))
					return 0;
				String name1 = entry1.getName().toUpperCase();
				String name2 = entry2.getName().toUpperCase();
				return name1.compareTo(name2);
			}
		});

		try {
			for (ZipEntry certEntry : certEntries) {
				InputStream input = zip.getInputStream(certEntry);
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					// Each block is parsed as a PKCS7 certificate path; a block that fails to
					// parse is logged and skipped, so the others still contribute.
					CertPath cp = cf.generateCertPath(input, "PKCS7");
					List<? extends Certificate> list = cp.getCertificates();
					for (Certificate cert : list) {
						if ((cert instanceof X509Certificate)) {
							X509Certificate certX509 = (X509Certificate) cert;
							StringBuffer sb = new StringBuffer();
							sb.setLength(0);
							// Each byte becomes two uppercase hex digits, and hex from every X509
							// certificate is appended in order.
							byte[] pk = getPKBytes(certX509.getPublicKey());
							for (int i = 0; i < pk.length; i++)
								sb.append(String.format("%02X", new Object[] { Byte.valueOf(pk[i]) }));
							sKey = sKey + sb.toString();
							sb.setLength(0);
							byte[] sign = certX509.getSignature();
							for (int i = 0; i < sign.length; i++)
								sb.append(String.format("%02X", new Object[] { Byte.valueOf(sign[i]) }));
							sSign = sSign + sb.toString();
						}
					}
				} catch (CertificateException e) {
					LogUtils.e(TAG, e);
				}
				input.close();
			}
		} finally {
			zip.close();
		}

		// Returns "keyHash,signatureHash" using hashCode below, or null when no certificate
		// produced both parts.
		if ((!TextUtils.isEmpty(sKey)) && (!TextUtils.isEmpty(sSign))) {
			return hashCode(sKey) + "," + hashCode(sSign);
		}
		return null;
	}

	public static String getMAC(Context mcontext) {
		WifiManager wm = (WifiManager) mcontext
				.getSystemService(Context.WIFI_SERVICE);
		String mac = "";
		try {
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			LogUtils.e("", e);
			return "";
		}
		if (TextUtils.isEmpty(mac)) {
			return "";
		}
		return mac;
	}

	/**
	 * Falls back from IMEI to MAC to IMSI and finally to a fixed string of zeros, so the result is
	 * never empty.
	 */
	public static String getMarketDeviceID(Context c) {
		String device_imei = getIMEI(c);
		if (TextUtils.isEmpty(device_imei)) {
			device_imei = getMAC(c);
			if (TextUtils.isEmpty(device_imei)) {
				device_imei = getIMSI(c);
				if (TextUtils.isEmpty(device_imei)) {
					device_imei = "000000000000000";
				}
			}
		}
		return device_imei;
	}

	public static int getNetOP(Context context) {
		int os = MOB_TYPE_NULL;
		String imsi = getIMSI(context);
		if (!TextUtils.isEmpty(imsi)) {
			// Only the first five IMSI digits are compared; any other prefix leaves MOB_TYPE_NULL.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				os = MOB_TYPE_YIDONG;
			} else if (imsi.startsWith("46001")) {
				os = MOB_TYPE_LIANTONG;
			} else if (imsi.startsWith("46003")) {
				os = MOB_TYPE_DIANXIN;
			}
		}
		return os;
	}

	public static int getNetType(Context context) {
		int ret = 0;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// The network must exist and report isAvailable; types other than mobile and Wi-Fi leave
		// 0.
		if ((mNetworkInfo != null) && (mNetworkInfo.isAvailable())) {
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				ret = NET_TYPE_MOBILE;
			} else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				ret = NET_TYPE_WIFI;
			}
		}
		return ret;
	}

	/**
	 * 获取cpu核数
	 */
	public static int getNumCores() {
		int ret = 1;
		try {
			File cpuDir = new File("/sys/devices/system/cpu/");
			// Counts entries named cpu followed by digits; if listing fails, the null array throws
			// before assignment and the default of 1 is kept.
			File[] cpus = cpuDir.listFiles(new FileFilter() {
				public boolean accept(File pathname) {
					if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
						return true;
					}
					return false;
				}
			});
			ret = cpus.length;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Returns the RSA modulus or DSA Y value as big-endian bytes; BigInteger.toByteArray can
	 * include a leading zero sign byte, which becomes part of the hex string.
	 */
	private static byte[] getPKBytes(PublicKey pk) {
		if ((pk instanceof RSAPublicKey)) {
			RSAPublicKey rsa = (RSAPublicKey) pk;
			return rsa.getModulus().toByteArray();
		}
		if ((pk instanceof DSAPublicKey)) {
			DSAPublicKey dsa = (DSAPublicKey) pk;
			return dsa.getY().toByteArray();
		}
		return null;
	}

	public static PackageInfo getPackageInfo(Context context,
			String packageName)  {
		if (context == null) {
			return null;
		}
		PackageInfo pInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			pInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (NameNotFoundException e) {
			LogUtils.e(TAG, e);
		}
		return pInfo;
	}

	/**
	 * 获取物理RAM
	 */
	public static long getRAM() {
		long memory = 0L;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader("/proc/meminfo");
			br = new BufferedReader(fr, 1024);
			// Reads the first meminfo line and its second token in kB, then converts to MB:
			// "MemTotal: 2048000 kB" gives 2048000 / 1024 = 2000.
			memory = Math.round(Integer.valueOf(br.readLine().split("\\s+")[1]) / 1024.0F);
		} catch (Throwable e) {
			LogUtils.e(TAG, e);
		} finally {
			try {
				if (null != br)
					br.close();
				if (null != fr)
					fr.close();
			} catch (IOException e) {
				LogUtils.e(TAG, e);
			}
		}
		return memory;
	}

	public static int[] getResolution(Context c) {
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int hight = wm.getDefaultDisplay().getHeight();
		return new int[] { width, hight };
	}

	/**
	 * 获取系统版本
	 */
	public static String getRomversion() {
		String modversion = "";
		try {
			String modversion_1 = getSystemProperty("ro.modversion");
			String modversion_2 = getSystemProperty("ro.build.display.id");
			// Both properties are checked in order, so a non-empty ro.build.display.id overrides
			// ro.modversion.
			if (modversion_1 != null && !modversion_1.equals("")) {
				modversion = modversion_1;
			}
			if (modversion_2 != null && !modversion_2.equals("")) {
				modversion = modversion_2;
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return modversion;

	}

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static String getScreenSize(Context context) {
		int w = getScreenWidth(context);
		int h = getScreenHeight(context);
		// The smaller side comes first, so the text does not depend on orientation: 1920x1080 in
		// landscape gives "1080*1920".
		return "" + Math.min(w, h) + "*" + Math.max(w, h);
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static String getSecondChannel(Context context) {
		return "";
	}

	public static String getSimSN(Context context) {
		if (context == null) {
			return null;
		}
		String sn = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			sn = tm.getSimSerialNumber();
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return sn;
	}

	@SuppressLint("NewApi")
	public static List<String> getSystemLibs(Context context) {
		// Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
		// remove entries; a null context gives null.
		List libs = null;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			String[] fs = pm.getSystemSharedLibraryNames();
			libs = Arrays.asList(fs);
			LogUtils.d("SystemLibs: " + libs);
		}
		return libs;
	}

	public static final String getSystemProperty(String key) {
		String value = null;
		try {
			Class classType = Class.forName("android.os.SystemProperties");
			Method method = classType.getMethod("get",
					new Class[] { String.class });
			// Calls SystemProperties.get(key) reflectively; any failure is logged and null is
			// returned.
			value = method.invoke(null, new Object[] { key }).toString();
		} catch (ClassNotFoundException e) {
			LogUtils.e(TAG, e);
		} catch (SecurityException e) {
			LogUtils.e(TAG, e);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return value;
	}

	public static int getVersion() {
		return VERSIONCODE;
	}

	public static String getVersionName() {
		return VERSION;
	}

	public static int getdays() {
		// Whole days since the Unix epoch in UTC, using integer division.
		long days = System.currentTimeMillis() / 1000L / 60L / 60L / 24L;
		return (int) days;
	}

	public static String getmateString(Context context, String key) {
		String mateString = null;
		try {
			String packageName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			// Reads a string entry from the application's manifest meta-data; returns null when
			// there is no meta-data, no such key, or the package is not found.
			if (applicationInfo.metaData != null)
				mateString = applicationInfo.metaData.getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return mateString;
	}

	/**
	 * 从末尾字符开始累加，每个字符乘以31的幂
	 */
	public static int hashCode(String str) {
		int hash = 0;

		if (str != null) {
			int len = str.length();
			char[] chs = new char[len];
			str.getChars(0, len, chs, 0);
			int h1 = 1;

			// Walks from the last character with a multiplier that grows by 31 each step, matching
			// String.hashCode with int overflow: "ab" gives 98 * 1 + 97 * 31 = 3105.
			for (int off = len - 1; off >= 0; off--) {
				hash += chs[off] * h1;

				h1 = (h1 << 5) - h1;
			}
		}
		return hash;
	}

	private static String intToIp(int ip) {
		// The lowest byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	private static int matchABI(String abi) {
		int ret = 0;
		if (!TextUtils.isEmpty(abi)) {
			if (STR_ABI_ARMEABI.equals(abi)) {
				ret = ABI_ARMEABI;
			} else if (STR_ABI_ARMEABI_V7A.equals(abi)) {
				ret = ABI_ARMEABI_V7A;
			} else if (STR_ABI_X86.equals(abi)) {
				ret = ABI_X86;
			} else if (STR_ABI_MIPS.equals(abi)) {
				ret = ABI_MIPS;
			}
		}
		return ret;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 21px at density 2.0 gives 10.5 + 0.5 = 11.0,
		// so 11.
		return (int) (pxValue / scale + 0.5f);
	}

	private static String readKernelInfo(String path) {
		String str = null;
		FileReader fstr = null;
		BufferedReader buffer = null;
		try {
			fstr = new FileReader(path);
			buffer = new BufferedReader(fstr, 1024);
			str = buffer.readLine();
			// For the kernel version file only the third whitespace-separated token is kept, such
			// as the version in "Linux version X ..."; other paths return the first line as read.
			if (path.equals(KERNEL_PATH)) {
				String[] ss = str.split("\\s+");
				if (ss.length >= 3) {
					str = ss[2];
				}
			}
		} catch (FileNotFoundException e) {
			LogUtils.e(TAG, e);
		} catch (IOException e) {
			LogUtils.e(TAG, e);
		} finally {
			try {
				if (null != buffer)
					buffer.close();
				if (null != fstr)
					fstr.close();
			} catch (IOException e) {
				LogUtils.e(TAG, e);
			}
		}
		return str;
	}

	public static int readSimCard(Context ct) {
		TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState();
	}

	@SuppressLint("SdCardPath")
	public static void startmarket(Context context) {
		try {
			// Starts a service in another package by explicit component name; any failure,
			// including a missing package, is logged and ignored.
			context.startService(new Intent()
					.setClassName("cn.goapk.market",
							"com.priravan.market.app.HandleService"));
		} catch (Throwable e) {
			LogUtils.e("-------failed--------");
		}

	}

	/**
	 * 检查SD卡是否存在
	 * 
	 * @return boolean
	 */
	public static boolean isExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNetworkDisabled(Context context) {
		NetworkInfo localNetworkInfo = null;
		try {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (localConnectivityManager != null) {
				localNetworkInfo = localConnectivityManager
						.getActiveNetworkInfo();
			}
		} catch (Exception localException) {
			localNetworkInfo = null;
		}

		// A missing manager, an exception, no active network, or one that is not connected all
		// count as disabled.
		if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected())) {
			return true;
		}

		return false;
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
