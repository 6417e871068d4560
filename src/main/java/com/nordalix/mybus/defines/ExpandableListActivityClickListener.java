/*
 * Click listener that closes the owning BaseExpandableListActivity through finish on any click;
 * the byte argument is ignored and only selects the package-visible constructor.
 */
package com.nordalix.mybus.defines;

import android.view.View;

// ClickListener for ExpandableListActivity.
final class ExpandableListActivityClickListener implements View.OnClickListener
{
	final BaseExpandableListActivity activity;

	private ExpandableListActivityClickListener(BaseExpandableListActivity activity)
	{
		this.activity = activity;
	}

	ExpandableListActivityClickListener(BaseExpandableListActivity activity, byte unused)
	{
		this(activity);
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}


}
