/*
 * Click listener that finishes its NewFunsDemoActivity, closing the demo screen. Callers build it
 * through the package-private two-argument constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class NewFunsDemoCloseListener implements View.OnClickListener
{
	final NewFunsDemoActivity activity;
	
	private NewFunsDemoCloseListener (NewFunsDemoActivity activity)
	{
		this.activity = activity;
	}

	NewFunsDemoCloseListener (NewFunsDemoActivity activity, byte unused)
	{
		this (activity);
	}

	@Override
    public final void onClick (View v)
     {		
		activity.finish();
     }

}
