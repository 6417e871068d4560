/*
 * Dismisses the exit dialog, then calls the listener's onShareListener if one is set. The dialog
 * closes either way.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ExitShareClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	ExitShareClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if(dialog.mListener != null){
			dialog.mListener.onShareListener();
		}
	}
}
