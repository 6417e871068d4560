/*
 * Moves the static page index forward by one and redraws the list, but only while the next button
 * is clickable; the constructor that takes an unused byte delegates to the private one.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener 
{
	final NearByListActivity activity;
	
	private NextPageClickListener(final NearByListActivity activity)
    {
        this.activity = activity;
    }
	
	NextPageClickListener(final NearByListActivity activity, byte unused)
    {
        this(activity);
    }
	
	public final void onClick(View view) 
	{	
		if (activity.nextButton.isClickable())
		{
			NearByListActivity.pageIndex++;
			NearByListActivity.showPage(activity, true);
		}
	}
}
