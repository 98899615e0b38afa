/*
 * Holds a game's app key, secret, channel, name and two flags, and carries the four strings
 * between components as an Android Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. The two booleans are not written, so a rebuilt copy has
 * both set to false.
 */
package com.priravan.sdk.middle.manage;

import android.os.Parcel;
import android.os.Parcelable;

public class CPInfo implements Parcelable{
	private String			appKey = "";			// 安智提供的公钥(*)
	private String			secret = "";			// 安智提供的私钥(*)
	private String			channel = "Anzhi";		// 渠道号(*) 渠道号由安智提供，安智默认值为"Anzhi"
	private String			gameName = "";			// 游戏名称(*)
	private boolean			isRank;
	private boolean			isAccount;
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String mAppKey) {
		this.appKey = mAppKey;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String mSecret) {
		this.secret = mSecret;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String mChannel) {
		this.channel = mChannel;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String mGameName) {
		this.gameName = mGameName;
	}
	public boolean isRank() {
		return isRank;
	}
	public void setRank(boolean mIsRank) {
		this.isRank = mIsRank;
	}
	public boolean isAccount() {
		return isAccount;
	}
	public void setAccount(boolean mIsAccount) {
		this.isAccount = mIsAccount;
	}
	
	@Override
	public String toString() {
		return "CPInfo [appKey=" + appKey + ", secret=" + secret + ", channel=" + channel +
				", gameName=" + gameName + ", openOfficialLogin=]";
	}
	
	// 以下是创建Parcelable对象的功能代码
	@Override
	public int describeContents() {
		// No file descriptors are written to the parcel, so no content flags are reported.
		return 0;
	}
	 
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match the read order in createFromParcel, so a new field has to be
		// added at the same position in both methods.
		out.writeString(appKey);
		out.writeString(secret);
		out.writeString(channel);
		out.writeString(gameName);
	}
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild a CPInfo from a Parcel.
	 */
	public static final Parcelable.Creator<CPInfo> CREATOR = new Creator<CPInfo>() {
		@Override
		public CPInfo[] newArray(int size) {
			return new CPInfo[size];
		}
	
		@Override
		public CPInfo createFromParcel(Parcel in) {
			// The fresh object starts from the field defaults, so isRank and isAccount stay false
			// because nothing reads them back.
			CPInfo cpinfo = new CPInfo();
			cpinfo.appKey = in.readString();
			cpinfo.secret = in.readString();
			cpinfo.channel = in.readString();
			cpinfo.gameName = in.readString();
			return cpinfo;
		}
	};    

}
