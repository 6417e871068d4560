/*
 * Closes the activity's popup and nulls its reference, then hides the send progress and clears the
 * sending flag, in that order.
 */
package com.android.gifsep;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	final MMSEditorActivity activity;

	CancelClickListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.popupHelper.dismiss();
		activity.popupHelper = null;
		activity.dismissSendProgress();
		activity.sending = false;
	}
}
