/*
 * Handles the negative button of a CustomDialogBuilder dialog. It calls the builder's
 * negativeListener, if one is set, with BUTTON_NEGATIVE, then always dismisses the builder's
 * current dialog.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	
	final CustomDialogBuilder builder;
	NegativeClickListener(CustomDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public final void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		builder.dialog.dismiss();
	}
}
