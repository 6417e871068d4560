/*
 * Closes the store activity when the view carrying this listener is clicked.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class StoreFinishClickListener implements
		View.OnClickListener {

	final TheStoreActivity activity;

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}

	StoreFinishClickListener(TheStoreActivity activity) {
		this.activity = activity;
	}
}
