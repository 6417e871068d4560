/*
 * Reads the int code and then the message string written by ResultEntity.writeToParcel, and passes
 * them to its two-argument constructor.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ResultEntity(parcel.readInt(), parcel.readString());
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResultEntity[size];
	}
	
}
