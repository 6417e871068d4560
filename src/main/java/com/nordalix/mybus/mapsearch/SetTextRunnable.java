/*
 * Restores the saved keyword into the input field and moves the cursor to its end, so typing
 * continues after the restored text.
 */
package com.nordalix.mybus.mapsearch;

final class SetTextRunnable implements Runnable
{
	final PoiSearchActivity activity;

	SetTextRunnable(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void run()
	{
		activity.keywordInput.setText(activity.preEditedString);
		activity.moveCursorToEnd(activity.keywordInput);
	}
}
