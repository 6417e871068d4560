/*
 * Dialog button handler that does nothing, so the dialog simply closes.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
