/*
 * Closes the activity's popup and nulls the reference; unlike the cancel handler, it leaves the
 * send progress and sending flag alone.
 */
package com.android.gifsep;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {

	final MMSEditorActivity activity;

	DismissClickListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.popupHelper.dismiss();
		activity.popupHelper = null;
	}
}
