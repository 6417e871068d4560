/*
 * Click listener that runs the activity's search on the current input, the same entry point the
 * editor action uses.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class SearchActionListener implements View.OnClickListener
{
	final PoiSearchActivity activity;

	SearchActionListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onClick(View paramView)
	{
		PoiSearchActivity.searchInput(activity);
	}
}
