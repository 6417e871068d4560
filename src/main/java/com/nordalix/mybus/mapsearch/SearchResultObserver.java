/*
 * Data observer that refills the activity's station items and refreshes the result adapter
 * whenever the observed data changes or is invalidated, before calling the base callbacks.
 */
package com.nordalix.mybus.mapsearch;

import android.database.DataSetObserver;

final class SearchResultObserver extends DataSetObserver
{
	final PoiSearchActivity activity;

	SearchResultObserver(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onChanged()
	{
		PoiSearchActivity.fillStationItems(activity);
		activity.resultAdapter.notifyDataSetChanged();
		super.onChanged();
	}

	public final void onInvalidated()
	{
		PoiSearchActivity.fillStationItems(activity);
		activity.resultAdapter.notifyDataSetChanged();
		super.onInvalidated();
	}
}
