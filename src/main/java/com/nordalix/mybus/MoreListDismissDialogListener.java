/*
 * Dialog button listener holding its MoreListActivity. The click handler is empty, so the button
 * triggers no action here.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreListDismissDialogListener implements DialogInterface.OnClickListener
{
	final MoreListActivity activity;
	
	MoreListDismissDialogListener(MoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
