package com.priravan.plugin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dalvik.system.DexClassLoader;

/**
 * Keeps the loaded plugins, one per package name. A plugin is an APK file in the host's private
 * folder, first copied there from the host's raw resource; the meta-data "loader_class" of its
 * manifest names the class that is instantiated and then called by reflection.
 */
public class PluginManager {
	private static final String TAG = "PluginManager";
	private static final String META_LOADER_CLASS = "loader_class";
	private static PluginManager sInstance;

	private final Context mContext;
	private final Map<String, Class<?>> mLoaderClasses = new HashMap<String, Class<?>>();
	private final Map<String, Object> mInstances = new HashMap<String, Object>();
	private final Set<String> mReload = new HashSet<String>();

	private PluginManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PluginManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PluginManager(context);
		}
		return sInstance;
	}

	public String getPluginPath(String pkgName) {
		return new File(mContext.getDir("plugins", Context.MODE_PRIVATE), pkgName + ".apk").getAbsolutePath();
	}

	public String getPluginDexPath(String pkgName) {
		return new File(mContext.getDir("plugins_dex", Context.MODE_PRIVATE), pkgName + ".dex").getAbsolutePath();
	}

	public synchronized boolean isContainer(String pkgName) {
		return mInstances.containsKey(pkgName);
	}

	public synchronized Class<?> getPluginLoaderClass(String pkgName) {
		return mLoaderClasses.get(pkgName);
	}

	public synchronized Object getPluginInstance(String pkgName) {
		return mInstances.get(pkgName);
	}

	/** The next loadPlugin of this package loads it again, from the file as it is then. */
	public synchronized void setReloadPlugin(String pkgName) {
		mReload.add(pkgName);
	}

	/** Removes the plugin file and its dex; the plugin is loaded anew from the local file next time. */
	public synchronized boolean delPluginFile(String pkgName) {
		mLoaderClasses.remove(pkgName);
		mInstances.remove(pkgName);
		new File(getPluginDexPath(pkgName)).delete();
		return new File(getPluginPath(pkgName)).delete();
	}

	/**
	 * Loads the plugin unless it is loaded already and not marked for reloading.
	 *
	 * @param parent class loader the plugin's classes are asked for first; null: the host's
	 * @return whether the plugin is loaded
	 */
	public synchronized boolean loadPlugin(String pkgName, OnPluginLoadCallback callback, ClassLoader parent) {
		if (isContainer(pkgName) && !mReload.contains(pkgName)) {
			return true;
		}
		try {
			String path = getPluginPath(pkgName);
			PackageManager pm = mContext.getPackageManager();
			PackageInfo info = new File(path).exists() ? pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA) : null;
			if (info == null || callback.isDebugMode() || !callback.checkLocalPluginSupportVer(info)) {
				copyLocalPlugin(callback.getLocalPluginFileName(), path);
				new File(getPluginDexPath(pkgName)).delete();
				info = pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
				if (info == null || !callback.checkLocalPluginSupportVer(info)) {
					Log.e(TAG, "local plugin " + callback.getLocalPluginFileName() + " can not be used");
					return false;
				}
			}
			String loaderName = info.applicationInfo.metaData.getString(META_LOADER_CLASS);
			DexClassLoader loader = new DexClassLoader(path, new File(getPluginDexPath(pkgName)).getParent(), null,
					parent != null ? parent : mContext.getClassLoader());
			Class<?> loaderClass = loader.loadClass(loaderName);
			mInstances.put(pkgName, loaderClass.newInstance());
			mLoaderClasses.put(pkgName, loaderClass);
			mReload.remove(pkgName);
			Log.i(TAG, "plugin " + pkgName + " " + info.versionCode + " loaded");
			return true;
		} catch (Exception e) {
			Log.e(TAG, "load plugin " + pkgName, e);
			return false;
		}
	}

	private void copyLocalPlugin(String rawName, String path) throws Exception {
		int id = mContext.getResources().getIdentifier(rawName, "raw", mContext.getPackageName());
		InputStream in = mContext.getResources().openRawResource(id);
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
