/*
 * Main-thread handler that ends a POI search. It switches on arg1, which an empty message from
 * sendEmptyMessage leaves at 0, so the worker's message lands in case 0.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResultHandler extends Handler
{
	final PoiSearchActivity activity;

	ResultHandler(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.arg1)
		{
		case 0:
			activity.progressDialog.dismiss();
			// When results exist, the suggestion dialog opens; otherwise a no-results toast shows
			// and the page buttons are rebound if a dialog view exists.
			if ((PoiSearchActivity.searchResults != null) && (PoiSearchActivity.searchResults.size() != 0))
			{
				activity.showSuggestDialog();
				return;
			}
			Toast.makeText(activity, "没有找到相关信息点", Toast.LENGTH_LONG).show();
			if (activity.dialogView != null)
				PoiSearchActivity.bindPageButtonsFor(activity, activity.dialogView);
			break;
		}
	}
}
