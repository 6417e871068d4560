/*
 * Dialog button handler that sets the activity's swap flag, which stops pending POI loads and
 * route list building from updating the screen.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener
{
	final PoiSearchActivity activity;

	DialogOkListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		activity.isRouteSwapped = true;
	}
}
