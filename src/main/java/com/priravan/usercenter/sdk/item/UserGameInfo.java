/*
 * Carries one player's game record as seven strings: app name, server area, uid, role name,
 * nickname, level and memo. writeToParcel writes them in declaration order, and the anonymous
 * CREATOR reads them back in that same order through the setters, so a new field must be added to
 * both at the same position. toString builds a labelled multi-line text; if building it throws, it
 * logs through AnzhiUserCenter.showLog and falls back to Object's form.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.priravan.usercenter.sdk.AnzhiUserCenter;

/**
 * 用户游戏信息
 */
public class UserGameInfo implements Parcelable{
	private String appName;//应用名称
	private String gameArea;//游戏区域(所在的服务器区)
	private String uid;//用户标示
	private String userRole;//角色名称
	private String nickName;//安智昵称
	private String gameLevel;//游戏角色等级
	private String memo;//备注

	/**
	 * Typed as Creator<UserGameInfo>, unlike CPInfo's raw one, so the objects it returns need no
	 * cast.
	 */
	public static final Parcelable.Creator<UserGameInfo> CREATOR = new Parcelable.Creator<UserGameInfo>() {
		@Override
		public UserGameInfo createFromParcel(Parcel source) {
			// Reads in the order writeToParcel wrote.
			UserGameInfo info = new UserGameInfo();
			info.setAppName(source.readString());
			info.setGameArea(source.readString());
			info.setUid(source.readString());
			info.setUserRole(source.readString());
			info.setNickName(source.readString());
			info.setGameLevel(source.readString());
			info.setMemo(source.readString());
			return info;
		}

		@Override
		public UserGameInfo[] newArray(int size) {
			return new UserGameInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	public String getAppName() {
		return appName;
	}
	public String getGameArea() {
		return gameArea;
	}
	public String getGameLevel() {
		return gameLevel;
	}
	public String getMemo() {
		return memo;
	}
	public String getNickName() {
		return nickName;
	}
	public String getUid() {
		return uid;
	}
	public String getUserRole() {
		return userRole;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setGameArea(String gameArea) {
		this.gameArea = gameArea;
	}
	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	
	@Override
	public String toString() {
		try
		{
			StringBuffer sb=new StringBuffer();
			// A null field prints as the text "null", because string concatenation turns null into
			// that word rather than throwing.
			sb.append("安智昵称:"+this.nickName+"\n")
			.append("安智用户标示"+this.uid+"\n")
			.append("游戏名称:"+this.appName+"\n")
			.append("游戏服务器区:"+this.gameArea+"\n")
			.append("游戏角色等级:"+this.gameLevel+"\n")
			.append("角色名称:"+this.userRole+"\n")
			.append("备注:"+this.memo+"\n");
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			AnzhiUserCenter.showLog("UserGameInfo.toString异常了");
			// The fallback gives the class name and hash code, so callers still receive a non-null
			// string.
			return super.toString();
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any of these strings may be null, because Parcel.writeString records null and readString
		// in CREATOR gives null back.
		dest.writeString(appName);
		dest.writeString(gameArea);
		dest.writeString(uid);
		dest.writeString(userRole);
		dest.writeString(nickName);
		dest.writeString(gameLevel);
		dest.writeString(memo);
	}
	
}
