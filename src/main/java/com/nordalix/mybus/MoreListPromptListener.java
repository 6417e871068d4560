/*
 * Dialog button listener that sends the user to registration through AppUtil2.openRegister when
 * the button is pressed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

final class MoreListPromptListener implements DialogInterface.OnClickListener
{
	final MoreListActivity activity;
	
	MoreListPromptListener (MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick (DialogInterface dialog, int which) {
		AppUtil2.openRegister (activity);
    }
}
