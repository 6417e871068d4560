/*
 * Finishes the owning MyAllCollectionActivity when the attached view is clicked.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MyAllCollectionActivity activity;

	private CloseClickListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	CloseClickListener(MyAllCollectionActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
