/*
 * Click listener that asks the activity to confirm clearing history rather than starting a search.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener
{
	final PoiSearchActivity activity;

	SearchButtonListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onClick(View paramView)
	{
		activity.confirmClearHistory();
	}
}
