/*
 * Rebuilds an OpusEntity from a Parcel by reading one int and then three strings, the order in
 * which they must have been written.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OpusEntityCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new OpusEntity(parcel.readInt(), parcel.readString(), 
				parcel.readString(), parcel.readString());
	}

	@Override
	public final Object[] newArray(int size) {
		return new OpusEntity[size];
	}

}
