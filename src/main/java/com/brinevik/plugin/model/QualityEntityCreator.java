/*
 * Rebuilds a QualityEntity from a Parcel by reading one string and then one int, so the writer
 * must emit them in that order.
 */
package com.brinevik.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new QualityEntity(parcel.readString(), parcel.readInt());
	}

	@Override
	public final Object[] newArray(int size) {
		return new QualityEntity[size];
	}

}
