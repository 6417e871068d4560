/*
 * Data observer that rebuilds the activity's route items and refreshes its result adapter whenever
 * the observed data changes or is invalidated.
 */
package com.nordalix.mybus.mapsearch;

import android.database.DataSetObserver;

final class PoiDataObserver extends DataSetObserver
{
	final PoiSearchActivity activity;

	PoiDataObserver(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onChanged()
	{
		activity.fillRouteItems();
		activity.resultAdapter.notifyDataSetChanged();
		super.onChanged();
	}

	public final void onInvalidated()
	{
		activity.fillRouteItems();
		activity.resultAdapter.notifyDataSetChanged();
		super.onInvalidated();
	}
}
