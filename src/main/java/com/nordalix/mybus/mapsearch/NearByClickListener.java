/*
 * Handles a click on the keyword box by reloading the activity's keyword history and then opening
 * the input's suggestion drop-down.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class NearByClickListener implements View.OnClickListener
{
	final NearByActivity activity;

    NearByClickListener(NearByActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final void onClick(View view)
	{
        NearByActivity.loadKeywordHistory(activity);
        activity.keywordInput.showDropDown();
	}
}
