/*
 * Rebuilds a ConnectEntity by reading one Bundle into entitylist at the current Parcel position;
 * newArray returns an array of nulls.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        ConnectEntity p = new ConnectEntity();
        p.entitylist = in.readBundle();
        return p;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectEntity[size];
    }
}
