/*
 * Parcelable creator for CarInfo: each parcel goes to CarInfo's Parcel constructor, and newArray
 * returns an array of the asked size with null elements.
 */
package com.tordalia.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a CarInfo from a Parcel. */
class CarInfoCreator implements Parcelable.Creator<CarInfo> {

	@Override
	public CarInfo createFromParcel(Parcel in) {
		return new CarInfo(in);
	}

	@Override
	public CarInfo[] newArray(int size) {
		return new CarInfo[size];
	}
}
