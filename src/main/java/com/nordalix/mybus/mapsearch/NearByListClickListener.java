/*
 * Forwards every click on the attached view to NearByListActivity.handleClick for the held
 * activity.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class NearByListClickListener implements View.OnClickListener
{
	final NearByListActivity activity;

    NearByListClickListener(NearByListActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final void onClick(View paramView)
	{
		NearByListActivity.handleClick(activity);
	}
}
