/*
 * Holds a game's app key, secret, channel, name and an official-login flag, and passes them
 * between Android components as a Parcelable. A new instance starts with empty strings, the
 * channel "Anzhi" and the flag off. writeToParcel flattens the five fields, and CPInfoCreator
 * rebuilds an instance through the setters by reading them back in the same order.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏的一些信息
 */
public class CPInfo implements Parcelable {
	/**
	 * Declared with the raw Creator type, so the compiler does not check what it returns;
	 * CPInfoCreator is what makes createFromParcel yield a CPInfo.
	 */
	public static final Creator CREATOR = new CPInfoCreator();

	private String appKey;
	private String secret;
	private String channel;
	private String gameName;
	private boolean openOfficialLogin;

	/**
	 * These defaults keep the strings non-null until a setter replaces them, and a setter may
	 * still pass null in.
	 */
	public CPInfo() {
		appKey = "";
		secret = "";
		channel = "Anzhi";
		gameName = "";
		openOfficialLogin = false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getGameName() {
		return gameName;
	}

	public String getSecret() {
		return secret;
	}

	public boolean isOpenOfficialLogin() {
		return openOfficialLogin;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	@Override
	public String toString() {
		return "CPInfo [appKey=" + appKey + ", secret=" + secret + ", channel=" + channel + ", gameName=" + gameName
				+ ", openOfficialLogin=" + openOfficialLogin + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go out in this order: appKey, secret, channel, gameName, then openOfficialLogin as
		// a byte; a reader must consume them in the same order.
		dest.writeString(appKey);
		dest.writeString(secret);
		dest.writeString(channel);
		dest.writeString(gameName);
		// The boolean goes out as a single byte, 1 for true and 0 for false, because the reader in
		// CPInfoCreator counts only 1 as true.
		dest.writeByte((byte) (openOfficialLogin ? 1 : 0));
	}
}
