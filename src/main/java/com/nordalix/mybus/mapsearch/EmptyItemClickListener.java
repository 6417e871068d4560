/*
 * Item click listener bound to the search activity that ignores every tap, so tapping a row
 * triggers nothing here.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener
{
	final PoiSearchActivity activity;

	EmptyItemClickListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
	}
}
