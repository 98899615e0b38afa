/*
 * Holds a logged-in account's profile: ids such as uid and sid, login name and login time, contact
 * and personal details, money and point values, certificate and gift counts, a token, and an
 * avatar bitmap. It is a plain bean that other code fills field by field through setters and reads
 * through getters. getUserName is the only method that derives a value; it strips a login-type
 * suffix from loginName. toString reports only two fields.
 */
package com.priravan.usercenter.sdk.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 用户账户信息
 */
public class UserInfo implements Parcelable {

	private String uid;
	private String sid;
	private String loginName;
	private String lastlongtime;
	private String nickname;
	private String tel;
	private String location;
	private String address;
	private int state;
	private String level;
	private int vip;
	private String birthday;
	private String email;
	private int azmoney;
	private String points;
	private String msn;
	private int certificate;
	private int allcertificate;
	private int ispaypwd;
	private int sex;
	private int loginTpye;
	private String usertoken;
	private String honor;
	private String star;
	private String image;
	/**
	 * Stored as a long, whereas lastlongtime is kept as a String; each has its own setter and
	 * neither updates the other.
	 */
	private long loginTime;
	private int giftbagNum;//礼包个数
	private int allgiftbagNum;//所有礼包个数
	
	/**
	 * A decoded bitmap held only in memory, separate from the string field image, and reached only
	 * through setImageHeader and getImageHeader.
	 */
	private Bitmap mImageHeader;

	/**
	 * Sets no defaults, so the strings start as null and the numbers as zero until a setter runs.
	 */
	public UserInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public int getAllcertificate() {
		return allcertificate;
	}

	public int getAllgiftbagNum() {
		return allgiftbagNum;
	}

	public int getAzmoney() {
		return azmoney;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getCertificate() {
		return certificate;
	}

	public String getEmail() {
		return email;
	}

	public int getGiftbagNum() {
		return giftbagNum;
	}

	public String getHonor() {
		return honor;
	}

	public String getImage() {
		return image;
	}

	public Bitmap getImageHeader() {
		return mImageHeader;
	}

	public int getIspaypwd() {
		return ispaypwd;
	}

	public String getLastlongtime() {
		return lastlongtime;
	}

	public String getLevel() {
		return level;
	}

	public String getLocation() {
		return location;
	}

	public String getLoginName() {
		return loginName;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public int getLoginTpye() {
		return loginTpye;
	}

	public String getMsn() {
		return msn;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPoints() {
		return points;
	}

	public int getSex() {
		return sex;
	}

	public String getSid() {
		return sid;
	}

	public String getStar() {
		return star;
	}

	public int getState() {
		return state;
	}

	public String getTel() {
		return tel;
	}

	public String getUid() {
		return uid;
	}
	
	public String getUserName() {
		if(TextUtils.isEmpty(loginName)){
			return null;
		}else if(loginName.endsWith("@qq")){//QQ
			return loginName.substring(0, (loginName.length()-3));
		}else if(loginName.endsWith("@weibo")){//微博
			return loginName.substring(0, (loginName.length()-6));
		}else{
			return loginName;
		}
	}

	public String getUserToken() {
		return usertoken;
	}

	public int getVip() {
		return vip;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllcertificate(int allcertificate) {
		this.allcertificate = allcertificate;
	}

	public void setAllgiftbagNum(int allgiftbagNum) {
		this.allgiftbagNum = allgiftbagNum;
	}

	public void setAzmoney(int azmoney) {
		this.azmoney = azmoney;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCertificate(int certificate) {
		this.certificate = certificate;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGiftbagNum(int giftbagNum) {
		this.giftbagNum = giftbagNum;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageHeader(Bitmap bmp) {
		this.mImageHeader = bmp;
	}

	public void setIspaypwd(int ispaypwd) {
		this.ispaypwd = ispaypwd;
	}

	public void setLastlongtime(String lastlongtime) {
		this.lastlongtime = lastlongtime;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setLoginTpye(int loginTpye) {
		this.loginTpye = loginTpye;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserToken(String usertoken) {
		this.usertoken = usertoken;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Only loginName and loginTime are printed, so logging an instance leaves out the token
		// and the other fields.
		return "UserInfo [loginName=" + this.loginName + ", loginTime=" + loginTime + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
