/*
 * On each selection, every thumbGallery child is reset to 15sp text with 5px side padding. The
 * selected position's child is then enlarged to 22sp.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class NewFunsDemoSelectedListener implements AdapterView.OnItemSelectedListener
{
	final NewFunsDemoActivity activity;
	
	NewFunsDemoSelectedListener (NewFunsDemoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected (AdapterView<?> v, View view, int i, long l)
	{
        for (int j = 0; j < activity.thumbGallery.getCount (); j++)
		{
			TextView tv = (TextView) activity.thumbGallery.getChildAt (j);
			tv.setTextSize (15);
			tv.setPadding (5, 0, 5, 0);
		}

		// This runs after the loop, so the enlarged size is not overwritten by the reset.
		TextView tv = (TextView) activity.thumbGallery.getChildAt (i);
		tv.setTextSize (22);
	}	
	
	@Override
	public final void onNothingSelected (AdapterView<?> parent) {		
	}

}
