/*
 * Handles the positive button of a CustomDialogBuilder dialog. It calls the builder's
 * positiveListener, if one is set, with BUTTON_POSITIVE, then always dismisses the builder's
 * current dialog.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	final CustomDialogBuilder builder;
	
	PositiveClickListener(CustomDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);	
		}
		builder.dialog.dismiss();
	}
}
