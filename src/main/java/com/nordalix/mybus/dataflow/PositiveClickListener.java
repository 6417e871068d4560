/*
 * Positive-button handler for FlowDialogBuilder: calls the stored listener, if there is one, with
 * BUTTON_POSITIVE, then always dismisses the builder's dialog.
 */
package com.nordalix.mybus.dataflow;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
	final FlowDialogBuilder builder;

	PositiveClickListener(FlowDialogBuilder builder)
	{
		this.builder = builder;
	}

	public void onClick(View v)
	{
		if (builder.positiveListener != null)
		{
			builder.positiveListener.onClick(builder.dialog,
					DialogInterface.BUTTON_POSITIVE);
		}
		builder.dialog.dismiss();
	}
};
