/*
 * Parcelable record of one plugin update offer: full and delta download URLs and sizes, version
 * code and name, MD5, force and silent flags, package name and the client timestamp echoed by the
 * server. It travels as the "EXTRA_INFO" Intent extra and as arguments to the download call.
 * createFromParcel reads fields in exactly the order writeToParcel writes them, and booleans
 * travel as single bytes.
 */
package com.priravan.sdk.middle.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
	/**
	 * Reads must follow writeToParcel's order; reordering or adding a field on one side shifts
	 * every later value.
	 */
	public static final Parcelable.Creator<UpdateInfo> CREATOR
			= new Parcelable.Creator<UpdateInfo>() {

		public UpdateInfo createFromParcel(Parcel source) {
			UpdateInfo info = new UpdateInfo();
			info.mPkgName = source.readString();
			info.deltaSize = source.readLong();
			info.deltaUrl = source.readString();
			info.downloadUrl = source.readString();
			// A byte of 1 means true; any other value reads as false.
			info.forceUpdate = (source.readByte() == 1);
			info.isDeltaUpdate = (source.readByte() == 1);
			info.MD5 = source.readString();
			info.size = source.readLong();
			info.versionCode = source.readInt();
			info.versionName = source.readString();
			// The timestamp is carried along so checkPluginUpdate can compare it with the one it
			// sent.
			info.mClientTimestamp = source.readLong();
			// Read last, matching the final write; this overwrites the default of true.
			info.isSilent = (source.readByte() == 1);
			return info;
		}

		public UpdateInfo[] newArray(int size) {
			return new UpdateInfo[size];
		}
	};

	private long deltaSize;
	private String deltaUrl;
	private String downloadUrl;
	private boolean forceUpdate;
	private boolean isDeltaUpdate;
	private String MD5;
	private long size;
	private int versionCode;
	private String versionName;
	private String mPkgName;
	/**
	 * Must equal the request timestamp, or checkPluginUpdate returns -1.
	 */
	private long mClientTimestamp;
	/**
	 * Defaults to true; checkPluginUpdate sets it false only before opening the update screen.
	 */
	private boolean isSilent = true;

	public long getClientTimestamp() {
		return mClientTimestamp;
	}

	public long getDeltasize() {
		return deltaSize;
	}

	public String getDeltaurl() {
		return deltaUrl;
	}

	public String getDownUrl() {
		return downloadUrl;
	}

	public String getMD5() {
		return MD5;
	}

	public String getPkgName() {
		return mPkgName;
	}

	public long getSize() {
		return size;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isDeltaUpdate() {
		return isDeltaUpdate;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public boolean isSilent() {
		return isSilent;
	}

	public void setClientTimestamp(long clientTimestamp) {
		mClientTimestamp = clientTimestamp;
	}

	public void setDeltaSize(long deltasize) {
		deltaSize = deltasize;
	}

	public void setDeltaUrl(String deltaurl) {
		deltaUrl = deltaurl;
	}

	public void setDownloadUrl(String downUrl) {
		downloadUrl = downUrl;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setIsDeltaUpdate(boolean isDeltaUpdate) {
		this.isDeltaUpdate = isDeltaUpdate;
	}

	public void setMD5(String MD5) {
		this.MD5 = MD5;
	}

	public void setPkgName(String pkgName) {
		mPkgName = pkgName;
	}

	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here defines the parcel format that CREATOR reads back.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPkgName);
		dest.writeLong(deltaSize);
		dest.writeString(deltaUrl);
		dest.writeString(downloadUrl);
		// Booleans are encoded as 1 or 0 so createFromParcel can compare against 1.
		dest.writeByte(forceUpdate ? (byte) 1 : (byte) 0);
		dest.writeByte(isDeltaUpdate ? (byte) 1 : (byte) 0);
		dest.writeString(MD5);
		dest.writeLong(size);
		dest.writeInt(versionCode);
		dest.writeString(versionName);
		dest.writeLong(mClientTimestamp);
		dest.writeByte(isSilent ? (byte) 1 : (byte) 0);
	}

}
