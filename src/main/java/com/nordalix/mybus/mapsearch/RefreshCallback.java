/*
 * On dismissal, loads the next results page while pages remain: with currentPage 2 and pageCount 3
 * it fetches page 3, and at page 3 it does nothing.
 */
package com.nordalix.mybus.mapsearch;

import com.nordalix.mybus.defines.DismissCallback;

final class RefreshCallback implements DismissCallback
{
	final PoiSearchActivity activity;

	RefreshCallback(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public final void onDismiss()
	{
		if (activity.currentPage < activity.pageCount)
		{
			activity.currentPage += 1;
			activity.doPoiSearch();
			activity.resultListView.setState(0);
		}
	}
}
