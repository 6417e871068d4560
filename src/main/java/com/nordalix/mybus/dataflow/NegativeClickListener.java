/*
 * Negative-button handler for FlowDialogBuilder: calls the stored listener, if there is one, with
 * BUTTON_NEGATIVE, then always dismisses the builder's dialog.
 */
package com.nordalix.mybus.dataflow;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
	final FlowDialogBuilder builder;

	NegativeClickListener(FlowDialogBuilder builder)
	{
		this.builder = builder;
	}

	public void onClick(View v)
	{
		if (builder.negativeListener != null)
		{
			builder.negativeListener.onClick(builder.dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
		builder.dialog.dismiss();
	}
};
