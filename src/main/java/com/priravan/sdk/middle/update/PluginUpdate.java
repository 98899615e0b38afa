/*
 * Asks a server whether a newer plugin exists and, if so, either installs a matching copy already
 * on external storage or starts an update screen or a background download. checkPluginUpdate is
 * the entry point: it sends the current jar version, plugin version and MD5 with a fresh
 * timestamp, then rejects any reply whose echoed timestamp differs. Next it tries checkPluginFile,
 * which verifies an SD-card file and copies it into the plugin manager's path. Failing that, it
 * opens AgencyActivity or calls download through the SDK's reflective invoke. mUpdateInfo is set
 * only by checkPluginUpdate and is read by submitPluginDownState, so state reports can only follow
 * a successful reply.
 */
package com.priravan.sdk.middle.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.plugin.framework.BySDKLibInvoke;
import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.manage.AgencyActivity;
import com.priravan.sdk.middle.manage.AnzhiSDK;
import com.priravan.sdk.middle.net.Connectivity;
import com.priravan.sdk.middle.protocol.PluginUpdateProtocol;
import com.priravan.sdk.middle.protocol.SubmitPluginCheckStateProtocol;
import com.priravan.sdk.middle.util.LogUtils;
import com.priravan.sdk.middle.util.MD5;
import com.priravan.sdk.middle.util.SysUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 插件升级的检测与下载
 *
 */
public class PluginUpdate {

	/**
	 * Used for the protocol requests, the shared preferences lookup and starting AgencyActivity.
	 */
	private Context mContext;
	 
	/**
	 * These three describe the running client; they are sent in the update request and again in
	 * every state report.
	 */
	private int mJarVc;
	private int mOldPluginVc;
	private String mOldPluginMd5;	
	
	private PluginManager mPluginMgr;
	
	/**
	 * STATE_INVALID and STATE_NONE double as return values of checkPluginUpdate (-1 and 0), and
	 * these two are the only states reported from this class.
	 */
	public final static int STATE_INVALID			= -1;
	public final static int STATE_NONE				=  0;  //表示状态错误或未初始化，相当于null
	public final static int STATE_DOWNLOADING		=  1;  //正在下载
	public final static int STATE_WAITING			=  2;  //在队列中，等待下载
	public final static int STATE_PAUSED			=  3;  //暂停
	public final static int STATE_FAILED			=  4;  //下载失败(因为网络原因，或者出现其它异常)
	public final static int STATE_DOWNLOADED		=  5;  //下载完成
	
	/**
	 * Stays null until a request returns CODE_HTTP_OK with data.
	 */
	private UpdateInfo mUpdateInfo;
	private String mPluginPkg;
	
	public PluginUpdate(Context context, int jarVc, String pkgName, int pluginVc, String md5) {
		this.mContext = context;
		this.mJarVc = jarVc;
		this.mPluginPkg = pkgName;
		this.mOldPluginVc = pluginVc;
		this.mOldPluginMd5 = md5;
		
		//初始化 PluginManager
		mPluginMgr = PluginManager.getInstance(context);
	}
	

	/**
	 * Returns true only if the SD file exists, its MD5 equals info's MD5, and the cached copy also
	 * matches; the path ends in the version code, e.g. versionCode 120 gives
	 * ".../Download/azuc_plugin_120".
	 */
	private boolean checkPluginFile(final UpdateInfo info, Context context) {
		boolean medium_mounted = SysUtils.isSDCardAvailable();
		if(medium_mounted==false)
			return false;
		
		boolean retVal = false;
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/azuc_plugin_" + info.getVersionCode();
		File file = new File(path);
		if(file!=null && file.exists()){
			String fileMd5 = MD5.encodeToString(file);
			if(TextUtils.isEmpty(fileMd5)==false){
				LogUtils.i("sdcard exists plugin file md5=" + fileMd5 + ", online plugin md5=" + info.getMD5() );
				if(fileMd5.equals(info.getMD5())){
			        try {
			        	PackageManager pm = context.getPackageManager();
			        	PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
			        	// The support_ver check runs only above Froyo and when the archive has
			        	// metadata; otherwise the copy goes ahead unchecked.
			        	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && pkgInfo!=null && pkgInfo.applicationInfo!=null && pkgInfo.applicationInfo.metaData!=null){
		            		Bundle meta = pkgInfo.applicationInfo.metaData;
		            		int supportVer = meta.getInt("support_ver");
		            		Log.i("Anzhi_sdk_lib", "supportVer=" + supportVer);
		            		// Only an exactly equal support_ver passes; a mismatch returns false
		            		// before any cached file is touched.
		            		if(supportVer == SysUtils.SUPPORT_VER){
		            		}else{
		            			Log.e("Anzhi_sdk_lib", "SD卡中的插件与JAR所支持的兼容版本号不统一!!");
		            			return false;
		            		}
		            	}
			        }catch (Exception e) {
						// With the SD file deleted, srcFile.exists() fails below, so the method
						// ends with false after the cached plugin has been removed.
						file.delete();
						LogUtils.e(e);
					}
			        
			        //直接copy文件至cache
			        {
						String dstPath = mPluginMgr.getPluginPath(AgencyActivity.PLUGIN_PKG_NAME);
						File dstFile = new File(dstPath);
						if(dstFile.exists()) dstFile.delete();
					}
					{
						File srcFile = new File(file.getAbsolutePath());
						File dstFile = new File(mPluginMgr.getPluginPath(AgencyActivity.PLUGIN_PKG_NAME));
						if(srcFile.exists()) {  
							LogUtils.d("copy SD plugin to cache start!");
							
							//dex file flush
							File dex_file = new File(mPluginMgr.getPluginDexPath(AgencyActivity.PLUGIN_PKG_NAME));
							boolean result = dex_file.delete();
							LogUtils.d("del old dex file: " + result);
							
							try (InputStream instream = new FileInputStream(srcFile);
									OutputStream outstream = new FileOutputStream(dstFile)) {
								// Copies in 4 KB chunks until read returns -1.
								byte[] buf = new byte[1024*4];
								int len;
								while((len = instream.read(buf)) != -1){
									outstream.write(buf, 0, len);
								}
								instream.close();
								outstream.close();
								// the copy is what gets loaded: check it, as the file on the SD card may have changed since
								if(!info.getMD5().equals(MD5.encodeToString(dstFile))){
									dstFile.delete();
									return false;
								}
								LogUtils.d("copy SD plugin to cache complete!");
								return true;
							} catch (Exception e) {
								// Any I/O error is logged and the method returns false; a partly
								// written target may remain.
								LogUtils.e(e);
							}
							return false;
						}
					}
				}
			}
		}
		
		// Every path that reaches here returns false, since retVal is never reassigned.
		return retVal;
	}
	
	public UpdateInfo getUpdateInfo() {
		return mUpdateInfo;
	}
	
	/**
	 * 
	 * @return -1表示返回的时间戳不一致; 0表示立即更新升级插件; 1表示暂不需要更新插件; 2表示静默更新插件; 3表示强制更新插件
	 */
	public int checkPluginUpdate() {
		// Defaults to 1, so a failed request, an empty reply or an exception before any branch
		// reports that no update is needed.
		int retval = 1;
		// Sent as the client timestamp; the reply must echo this exact value.
		long time = System.currentTimeMillis();
		boolean allowDeltaUpdate = true;
		PluginUpdateProtocol protocol = new PluginUpdateProtocol(mContext, mJarVc, mOldPluginVc, mOldPluginMd5, allowDeltaUpdate, time);
		int retCode = protocol.request();
		try {
			if(retCode==PluginUpdateProtocol.CODE_HTTP_OK){
				mUpdateInfo = protocol.getData();
				if(mUpdateInfo!=null){
					//检测返回的时间戳是否一致，若不相等，则表明中间被劫持！
					if(time != mUpdateInfo.getClientTimestamp()){
						submitPluginDownState(STATE_INVALID);
						retval = STATE_INVALID;
					}else{
						// A verified local file counts as an immediate update: STATE_NONE is
						// reported and 0 returned.
						if(checkPluginFile(mUpdateInfo, mContext)) {  
							submitPluginDownState(STATE_NONE);
							retval = STATE_NONE;
						}else{
							// If preferences record this version as already applied and the update
							// is forced, nothing is started and 1 is returned.
							if(getPluginUpdatedVer()==mUpdateInfo.getVersionCode() && mUpdateInfo.isForceUpdate()){
								Log.w("Anzhi_sdk_lib", "Plugin is updated!! ver: " + mUpdateInfo.getVersionCode());
								retval = 1;
							}else {
								UpdateInfo info = mUpdateInfo;
								//移动网络或强制更新时打开升级界面，否则直接下载
								if (Connectivity.getInstance(mContext).isMobileConnected() || info.isForceUpdate()
								) {
									info.setSilent(false);	
						        	Intent intent = new Intent(mContext, AgencyActivity.class);
						        	// NEW_TASK is required when mContext is not an Activity.
						        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("EXTRA_INFO", info);
									intent.putExtra("EXTRA_SWITCH", true);
									intent.putExtra("EXTRA_SWITCH_ACTIVITY", "PLUGIN_UPDATE_ACTIVITY");
									mContext.startActivity(intent);
								}else{
									download(info, mPluginPkg);
								}
								// The return value depends only on the force flag, whichever
								// branch started the update.
								if(mUpdateInfo.isForceUpdate()){ 
									retval = 3;
								}else{
									retval = 2;
								}
							}
						}
					}
				}else{
					//无插件升级包
					retval = 1;
				}
			}
		}catch (Exception e) {
			// On an exception, retval keeps whatever value was set before it.
			LogUtils.e(e);
		}
		return retval;
	}



	/**
	 * The Class array must match the argument order one to one; the first argument is the negated
	 * version code, e.g. 120 becomes -120L, and this object is passed last.
	 */
	public void download(final UpdateInfo info, String pkgName) {
		AnzhiSDK.getInstance().invoke("updatePlugin",
				new Class[] {long.class, String.class, String.class, boolean.class, String.class, long.class, long.class, int.class, String.class, String.class, boolean.class, boolean.class, Object.class},
				new Object [] {(long)-info.getVersionCode(), pkgName, info.getDownUrl(), info.isDeltaUpdate(), info.getDeltaurl(), info.getSize(), info.getDeltasize(), info.getVersionCode(), info.getVersionName(), info.getMD5(), info.isForceUpdate(), true, this});
	}

	protected void pausePluginDownload(long operationID) {
		AnzhiSDK.getInstance().invoke("pauseUpdatePlugin", 
				new Class[] {Context.class, long.class},
				new Object [] {mContext, operationID});
	}
	
	/**
	 * Runs on a new thread so the network request does not block the caller; it reads mUpdateInfo,
	 * which must already be set.
	 */
	private void submitPluginDownState(final int state){
		new Thread(){
			public void run() {
				SubmitPluginCheckStateProtocol protocol = new SubmitPluginCheckStateProtocol(mContext, mJarVc, mOldPluginVc, mOldPluginMd5, mUpdateInfo.getVersionCode(), mUpdateInfo.getMD5(), state);
				protocol.request();
			}
		}.start();
	}
	
    /**
     * Returns -1 when "plugin_update_ver" has never been written to azuc_config.xml.
     */
    private int getPluginUpdatedVer(){
		SharedPreferences sp = mContext.getSharedPreferences("azuc_config.xml", Context.MODE_PRIVATE);
		return sp.getInt("plugin_update_ver", -1);
	}
    

	/**
	 * These four callbacks are marked for calls from the SDK library; their bodies are empty, so
	 * download events have no effect here.
	 */
	@BySDKLibInvoke
	public void onDownloadCreated(long downLoadID) {}
	
	@BySDKLibInvoke
	public void onDownloadStateChanged(long downLoadID, int state) {}
	
	@BySDKLibInvoke
	public void onDownloadProgressed(long downLoadID, long currentBytes, long totalBytes) {}
	
	@BySDKLibInvoke
	public void onDownloadDeleted(long downLoadID) {}

}
