/*
 * Long-press listener for list items that takes no action and returns false, which reports the
 * long press as unhandled so the view's default handling continues.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final PoiSearchActivity activity;

	ItemLongClickListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		return false;
	}
}
