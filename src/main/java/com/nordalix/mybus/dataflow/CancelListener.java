/*
 * Negative-button handler that showConfirmDialog passes to its dialog; its onClick does nothing.
 */
package com.nordalix.mybus.dataflow;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener
{
	final DF_ShowDataFlowActivity activity;

	CancelListener(DF_ShowDataFlowActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
};
