/*
 * Parcelable.Creator for RouteSearch.WalkRouteQuery. The untyped createFromParcel and newArray
 * only delegate to the typed a overloads, which call the query's Parcel constructor or allocate an
 * array of length i.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class q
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

    public final RouteSearch.WalkRouteQuery a(Parcel parcel)
    {
        return new RouteSearch.WalkRouteQuery(parcel);
    }

    public final RouteSearch.WalkRouteQuery[] a(int i)
    {
        return new RouteSearch.WalkRouteQuery[i];
    }
}
