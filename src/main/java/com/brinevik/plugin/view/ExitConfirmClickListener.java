/*
 * Dismisses the exit dialog first. Then, if a listener is set, it calls onExitListener; without
 * one, the click only closes the dialog.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ExitConfirmClickListener implements  View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	ExitConfirmClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if(dialog.mListener != null){
			dialog.mListener.onExitListener();
		}
	}
}
