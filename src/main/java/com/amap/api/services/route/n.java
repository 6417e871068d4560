/*
 * Parcelable.Creator for RouteSearch.BusRouteQuery. The untyped createFromParcel and newArray only
 * delegate to the typed a overloads, which call the query's Parcel constructor or allocate an
 * array of length i.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class n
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

    public final RouteSearch.BusRouteQuery a(Parcel parcel)
    {
        return new RouteSearch.BusRouteQuery(parcel);
    }

    public final RouteSearch.BusRouteQuery[] a(int i)
    {
        return new RouteSearch.BusRouteQuery[i];
    }
}
