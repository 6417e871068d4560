package com.nordalix.mybus.mapsearch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class NearBySearchEditorListener implements TextView.OnEditorActionListener
{
	final NearByActivity activity;

    NearBySearchEditorListener(NearByActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final boolean onEditorAction(TextView paramTextView, int actionId, KeyEvent paramKeyEvent)
	{
		// IME_NULL is the value for the hardware Enter key, so only that starts the search.
		// Returning false lets default handling continue.
		if (actionId == EditorInfo.IME_NULL)
		{
			activity.startSearch();
		}
		
		return false;
	}
}
