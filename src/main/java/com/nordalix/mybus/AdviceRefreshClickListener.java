/*
 * Forwards a click on its view to the AdviceActivity it holds, which then shows the reply-type
 * picker.
 */
package com.nordalix.mybus;

import android.view.View;

final class AdviceRefreshClickListener implements View.OnClickListener {
	final AdviceActivity activity;

	AdviceRefreshClickListener(AdviceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showReplyTypePicker();
	}
}
