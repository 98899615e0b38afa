package com.priravan.plugin.loader;

import android.content.pm.PackageInfo;

/**
 * What the host tells PluginManager about one plugin while it is loaded.
 */
public interface OnPluginLoadCallback {

	/** In debug mode the local plugin file replaces the one installed before, each time. */
	boolean isDebugMode();

	/** Name of the raw resource that ships the plugin with the host. */
	String getLocalPluginFileName();

	/** Whether the host can run this plugin build; one it cannot is replaced by the local file. */
	boolean checkLocalPluginSupportVer(PackageInfo info);
}
