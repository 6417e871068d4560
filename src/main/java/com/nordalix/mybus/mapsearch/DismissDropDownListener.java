/*
 * Click listener that closes the autocomplete drop-down of the activity's keyword field and leaves
 * its text unchanged.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class DismissDropDownListener implements View.OnClickListener
{
	final PoiSearchActivity activity;

	DismissDropDownListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onClick(View paramView)
	{
		activity.keywordInput.dismissDropDown();
	}
}
