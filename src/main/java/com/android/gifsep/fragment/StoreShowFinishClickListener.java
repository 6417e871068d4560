/*
 * Finishes the store-show activity when the view carrying this listener is clicked.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class StoreShowFinishClickListener implements
		View.OnClickListener {

	final TheStoreShowActivity activity;

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}

	StoreShowFinishClickListener(TheStoreShowActivity theStoreShowActivity) {
		activity = theStoreShowActivity;
	}
}
