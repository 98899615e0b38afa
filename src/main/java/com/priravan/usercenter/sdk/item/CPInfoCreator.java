/*
 * Rebuilds CPInfo objects from a Parcel for CPInfo.CREATOR by reading the fields in the order
 * CPInfo.writeToParcel wrote them.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

class CPInfoCreator implements Parcelable.Creator{

	@Override
	public CPInfo createFromParcel(Parcel parcel) {
		CPInfo myObject = new CPInfo();
		myObject.setAppKey(parcel.readString());
		myObject.setSecret(parcel.readString());
		myObject.setChannel(parcel.readString());
		myObject.setGameName(parcel.readString());
		// Any byte other than 1 gives false.
		myObject.setOpenOfficialLogin(parcel.readByte() == 1);
		return myObject ;
	}

	@Override
	public CPInfo[] newArray(int count) {
		return new CPInfo[count];
	}
	
}
