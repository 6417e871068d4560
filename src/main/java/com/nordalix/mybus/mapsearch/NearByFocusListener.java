/*
 * Opens the keyword input's suggestion drop-down whenever the input gains focus; losing focus does
 * nothing and leaves the list as it is.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class NearByFocusListener implements View.OnFocusChangeListener
{
	final NearByActivity activity;

    NearByFocusListener(NearByActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final void onFocusChange(View paramView, boolean focused)
	{
		if (focused)
        {
        	activity.keywordInput.showDropDown();
        }					
	}
}
