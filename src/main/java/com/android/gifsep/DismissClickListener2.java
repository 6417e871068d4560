package com.android.gifsep;

import android.view.View;

/**
 * Closes the tip only; the sending state is left as it is.
 */
final class DismissClickListener2 implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	DismissClickListener2(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.popDialog.dismiss();
		activity.popDialog = null;
	}
}
