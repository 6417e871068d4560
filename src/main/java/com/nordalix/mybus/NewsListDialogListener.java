/*
 * Dialog button listener holding its NewsListActivity. Its click handler is empty, so the button
 * runs no code here.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class NewsListDialogListener implements DialogInterface.OnClickListener
{
	final NewsListActivity activity;
	
	NewsListDialogListener(NewsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
