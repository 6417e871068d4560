/*
 * Parcelable.Creator for RouteSearch.DriveRouteQuery. The untyped createFromParcel and newArray
 * only delegate to the typed a overloads, which call the query's Parcel constructor or allocate an
 * array of length i.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class o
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

    public final RouteSearch.DriveRouteQuery a(Parcel parcel)
    {
        return new RouteSearch.DriveRouteQuery(parcel);
    }

    public final RouteSearch.DriveRouteQuery[] a(int i)
    {
        return new RouteSearch.DriveRouteQuery[i];
    }
}
