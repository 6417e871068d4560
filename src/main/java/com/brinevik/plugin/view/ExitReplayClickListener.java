/*
 * Dismisses the exit dialog, then calls the listener's onReplayListener if one is set. The dialog
 * closes either way.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ExitReplayClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	ExitReplayClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		dialog.dismiss();
		if(dialog.mListener != null){
			dialog.mListener.onReplayListener();
		}
	}
}
