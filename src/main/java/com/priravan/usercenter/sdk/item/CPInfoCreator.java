package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

class CPInfoCreator implements Parcelable.Creator{

	@Override
	public CPInfo createFromParcel(Parcel parcel) {
		CPInfo myObject = new CPInfo();
		return myObject ;
	}

	@Override
	public CPInfo[] newArray(int count) {
		// Allocates an array of count slots, all initially null.
		return new CPInfo[count];
	}
	
}
