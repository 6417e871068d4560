/*
 * Click handler that only dismisses the confirm-to-exit dialog and never calls its listener.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	ExitCancelClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
