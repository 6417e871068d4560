/*
 * Click listener that finishes the SDKCMActivity it holds; it is attached to the back button.
 */
package com.android.gifsep.sdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final SDKCMActivity activity;

	FinishClickListener(SDKCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();

	}
}
