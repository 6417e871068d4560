package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Neutral dialog button handler; the empty body leaves only the dialog's own closing.
 */
final class MoreListNeutralDialogListener implements DialogInterface.OnClickListener
{
	final MoreListActivity activity;
	
	MoreListNeutralDialogListener(MoreListActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
