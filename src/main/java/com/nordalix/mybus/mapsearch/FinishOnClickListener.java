/*
 * Closes the nearby list activity when the user confirms the empty-result dialog built by
 * SearchResultHandler; which button was pressed is ignored.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener 
{
	final SearchResultHandler owner;
	
	FinishOnClickListener(final SearchResultHandler owner)
	{
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) 
	{
		owner.activity.finish();                    									
	}	
}
