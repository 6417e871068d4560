/*
 * Parcelable.Creator for RouteSearch.FromAndTo. The untyped createFromParcel and newArray only
 * delegate to the typed a overloads, which call its Parcel constructor or allocate an array of
 * length i.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class p
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return a(i);
    }

    public final RouteSearch.FromAndTo a(Parcel parcel)
    {
        return new RouteSearch.FromAndTo(parcel);
    }

    public final RouteSearch.FromAndTo[] a(int i)
    {
        return new RouteSearch.FromAndTo[i];
    }
}
