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
		// On-screen keyboard actions and the hardware Enter key-down (IME_NULL) start the search.
		// Returning false lets default handling continue.
		if (actionId != EditorInfo.IME_NULL
				|| (paramKeyEvent != null && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			activity.startSearch();
		}
		
		return false;
	}
}
